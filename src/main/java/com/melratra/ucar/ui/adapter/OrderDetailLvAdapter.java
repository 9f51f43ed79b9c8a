/*
 * Renders the lines of an order's detail and picks which block of the row to show from the goods'
 * showType. Type 1 is a goods line that shows either the buy-tire block or the change-tire block,
 * depending on isGoods. Type 3 is a mileage charge that shows the distance, the unit price and a
 * computed fee. Each bind sets only the blocks its type uses or hides, so the other blocks keep
 * their state.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.OrderInfoListBean;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

/**
 * 订单详情的适配器
 */

public class OrderDetailLvAdapter extends BaseAdapter {
    private Context context;//上下文
    private LayoutInflater inflater;
    private List<OrderInfoListBean> list;

    /**
     * The list must be non-null, because getCount reads its size directly.
     */
    public OrderDetailLvAdapter(Context context, List<OrderInfoListBean> list) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_orderdetail_item, null);
        }

        LinearLayout llyBuyTire = ViewHolder.get(view, R.id.lly_orderdetail_buytire);//主体购买轮胎
        TextView tvTireType = ViewHolder.get(view, R.id.tv_orderdetail_tireModel);//轮胎型号
        TextView tvTireBrand = ViewHolder.get(view, R.id.tv_orderdetail_tireBrand);//轮胎品牌
        TextView tvTireStripes = ViewHolder.get(view, R.id.tv_orderdetail_tireStripe);//花纹
        TextView tvTireNumber = ViewHolder.get(view, R.id.tv_orderdetail_tireNumber);//购买轮胎个数

        LinearLayout llyChangeTire = ViewHolder.get(view, R.id.lly_orderdetail_changetire);//更换轮胎主体
        TextView tvChangeTName = ViewHolder.get(view, R.id.tv_hangeTName);//更换轮胎名称
        TextView tvChangeTNum = ViewHolder.get(view, R.id.tv_changeTNum);//更换轮胎个数
        TextView tvChangeTPrice = ViewHolder.get(view, R.id.tv_changeTprice);//更换轮胎单价

        LinearLayout llyBqTire = ViewHolder.get(view, R.id.lly_orderD_extraCharge);//其他费用主体
        TextView tvBqTireName = ViewHolder.get(view, R.id.tv_orderD_buytireheader_otherFee);//其他费用名称

        LinearLayout llylinkPirce = ViewHolder.get(view, R.id.lly_orderD_distanceFee);//里程费主体
        TextView tvDistanceFeePrice = ViewHolder.get(view, R.id.tv_orderD_tireheader_distancePrice);//里程总费用
        TextView tvDistanceName = ViewHolder.get(view, R.id.tv_orderD_tireheader_distance);//里程数
        TextView tvDistancePrice = ViewHolder.get(view, R.id.tv_orderD_tireheader_distanceFee);//里程(单价)

        // getGoods must return non-null, because its showType picks the layout below.
        OrderInfoListBean oIBean = list.get(i);

        OrderInfoListBean.Goods oIBeanGoods = oIBean.getGoods();
        int showType = oIBeanGoods.getShowType();
        // The two isGoods checks are complementary, so exactly one of the buy and change blocks is
        // visible for type 1, and the mileage block is hidden.
        if (showType==1) {//商品
            if (oIBeanGoods.isGoods()) {//购买轮胎
                llyBuyTire.setVisibility(View.VISIBLE);
                llyChangeTire.setVisibility(View.GONE);
                tvTireType.setText(oIBeanGoods.getModelName());
                tvTireBrand.setText(oIBeanGoods.getBrandName());
                // For a purchase, finalAmount is the tire count shown in the row.
                tvTireNumber.setText(oIBean.getFinalAmount() + "");
                tvTireStripes.setText(oIBeanGoods.getStripeName());
            }
            if (!oIBeanGoods.isGoods()) {//更换轮胎
                llyChangeTire.setVisibility(View.VISIBLE);
                llyBuyTire.setVisibility(View.GONE);
                // A change line shows the brand in the name field, followed by the line's amount
                // and unit price.
                tvChangeTName.setText(oIBeanGoods.getBrandName());
                tvChangeTNum.setText(oIBean.getFinalAmount() + "");
                tvChangeTPrice.setText(oIBean.getFinalPrice() + "");
            }
            llylinkPirce.setVisibility(View.GONE);
        }
        // Types other than 1 and 3 leave every block's visibility and text as they were.
        if (showType == 3) {//里程费用
            llyBuyTire.setVisibility(View.GONE);//购买轮胎
            llyChangeTire.setVisibility(View.GONE);//更换轮胎
            llylinkPirce.setVisibility(View.VISIBLE);//里程费用
            tvDistanceName.setText(oIBean.getFinalAmount() + "");
            // The unit price reads as 里程(price元/km); for example, 里程(2.37元/km).
            tvDistancePrice.setText("里程" + "(" + oIBean.getFinalPrice() + "元/km)");
            tvDistanceName.setText(oIBean.getFinalAmount() + "km");
            // The fee is distance times unit price, set to two places with rounding mode 4, which
            // is BigDecimal's ROUND_HALF_UP. For example, 12.5 km at 2.37 gives 29.625, shown as
            // 29.63.
            tvDistanceFeePrice.setText(oIBean.getFinalAmount().multiply(oIBean.getFinalPrice()).setScale(2, 4) + "");
        }
        return view;
    }

}
