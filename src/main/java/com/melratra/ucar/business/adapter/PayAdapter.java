/*
 * Lays out settlement line items in rows inflated from bus_item_process2 and styles each row by
 * its info type. Block and check-item rows are headers: black name and count, red price, and a
 * subtotal label in the count column. Block rows hide both count and price. All other rows are
 * grey detail lines that show a rounded quantity through the bus_count format string. Colours, the
 * format string and the spacing are resolved once in the constructor.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.bean.order.Goods;
import com.melratra.api.bean.order.ProductItem;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单结算
 */
public class PayAdapter extends BaseAdapter<ProductItem, PayAdapter.HoldView> {
    /**
     * 禁用文本
     */
    private int grey;
    /**
     * 有效文本
     */
    private int black;
    /**
     * 红色文本
     */
    private int red;
    /**
     * 数量格式
     */
    private String countFormat;
    /**
     * 文本间距
     */
    private int dp;

    public PayAdapter(Activity mActivity, List<ProductItem> list) {
        super(mActivity, list);
        grey = mActivity.getResources().getColor(R.color.utils_text_gray);
        black = mActivity.getResources().getColor(R.color.utils_black);
        red = mActivity.getResources().getColor(R.color.utils_red);
        countFormat = mActivity.getString(R.string.bus_count);
        // 12 dp converted to pixels, used as the top padding of every row.
        dp = MyUtils.dip2px(mActivity, 12);
    }

    @Override
    public PayAdapter.HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_process2, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        ProductItem item = list.get(position);

        // Header rows are the two info types INFOTYPE_BLOCK and INFOTYPE_CHECKITEM. Every style
        // below is set again on each bind because holders are recycled.
        boolean isTop = item.getInfoType() == Goods.INFOTYPE_BLOCK || item.getInfoType() == Goods.INFOTYPE_CHECKITEM;
        viewHolder.ll_context.setPadding(0, dp, 0, 0);
        viewHolder.tv_name.setTextColor(isTop ? black : grey);
        // INVISIBLE rather than GONE keeps the column's width, so block rows stay aligned with the
        // other rows.
        viewHolder.tv_count.setVisibility(item.getInfoType() == Goods.INFOTYPE_BLOCK ? View.INVISIBLE : View.VISIBLE);
        viewHolder.tv_count.setTextColor(isTop ? black : grey);
        viewHolder.tv_price.setVisibility(item.getInfoType() == Goods.INFOTYPE_BLOCK ? View.INVISIBLE : View.VISIBLE);
        viewHolder.tv_price.setTextColor(isTop ? red : grey);

        viewHolder.tv_name.setTextSize(Goods.INFOTYPE_CHECKITEM == 1 ? 14 : 14);
        viewHolder.tv_count.setTextSize(Goods.INFOTYPE_CHECKITEM == 1 ? 14 : 14);

        if (isTop) {
            viewHolder.tv_count.setText("小计");
            viewHolder.tv_count.setGravity(Gravity.RIGHT);
        } else {
            // The quantity is rounded half-up to a whole number before formatting, so 2.5 shows as
            // 3 and 2.4 as 2.
            viewHolder.tv_count.setText(String.format(countFormat, new BigDecimal(item.getCount()).setScale(0, BigDecimal.ROUND_HALF_UP)));
            viewHolder.tv_count.setGravity(Gravity.LEFT);
        }

        viewHolder.tv_price.setText(MyUtils.getMoney(item.getMoney()));
        viewHolder.tv_name.setText(item.getName());
        // Each item decides whether a divider follows it. GONE also removes the divider's space.
        viewHolder.vw_line.setVisibility(item.isLine() ? View.VISIBLE : View.GONE);
    }

    class HoldView extends RecyclerView.ViewHolder {
        TextView tv_name, tv_count, tv_price;
        View vw_line;
        LinearLayout ll_context;

        public HoldView(View view) {
            super(view);
            ll_context = (LinearLayout) view.findViewById(R.id.ll_context);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            vw_line = view.findViewById(R.id.vw_line);
        }
    }
}
