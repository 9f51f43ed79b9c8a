/*
 * Lists repair factories with an avatar, a name, a completed-order count, a rating and a coloured
 * status label. A tap does something only when the factory's status is 5. With type 0 the tap
 * opens the repair detail screen, passing the goods, address and blocks given at construction, and
 * finishes the current activity. With types 1 and 2 it hands the bean to the IFactoryRepairAdapter
 * callback.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.repair.RepairDetailActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyRatingBar;

import java.util.ArrayList;
import java.util.List;

public class FactoryRepairAdapter extends BaseAdapter<RepairListBean, FactoryRepairAdapter.HoldView> {

    /**
     * The goods list, address and blocks string are used only when type is 0, and then only as
     * extras for the detail screen.
     */
    private ArrayList<GoodsBean> goodsList;
    private MyAddress address;
    private String blocks;
    private int type;
    private IFactoryRepairAdapter ife;

    /**
     * @param type    0:点击进入维修详情    1：点击进入配胎详情   2：点击进入修胎详情
     */
    public FactoryRepairAdapter(Activity mActivity, List<RepairListBean> list, ArrayList<GoodsBean> goodsList, MyAddress address, String blocks, int type, IFactoryRepairAdapter ife) {
        super(mActivity, list);
        this.goodsList = goodsList;
        this.address = address;
        this.blocks = blocks;
        this.type = type;
        this.ife = ife;
    }

    /**
     * Called only for taps on factories with status 5: toBuyTireDetail when type is 1,
     * toRepairTireDetail when type is 2.
     */
    public interface IFactoryRepairAdapter {
        void toBuyTireDetail(RepairListBean bean);

        void toRepairTireDetail(RepairListBean bean);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_factory_repair, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        final RepairListBean bean = list.get(position);
        // Only the first row gets the green marker; every other row is set back to white. Setting
        // both colours matters because holders are recycled.
        viewHolder.tvFactoryItemIcon.setBackgroundColor(position == 0 ? mActivity.getResources().getColor(R.color.utils_green) : mActivity.getResources().getColor(R.color.utils_white));
        ImageUtil.showRoundImage(viewHolder.ivFactoryImg, bean.getHeaderImg(), R.drawable.utils_dingdan_moren);
        viewHolder.tvFactoryName.setText(MyUtils.getName(bean.getRealname(), bean.getNickname()));
        viewHolder.tvFactoryNumber.setText("成交" + bean.getOrderTotal() + "单");
        repairStatus(viewHolder.tvFactoryStatus, bean.getStatus());
        viewHolder.mrb_score.setScore(bean.getOrderBackScore(), bean.getOrderBackTimes());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                // Each branch also requires status 5, so a tap on a factory with any other status,
                // or with a type other than 0, 1 or 2, does nothing.
                if (type == 0 && bean.getStatus() == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsList", goodsList);
                    bundle.putParcelable("bean", bean);
                    bundle.putString("blocks", blocks);
                    bundle.putParcelable("address", address);
                    // The bundle keys "goodsList", "bean", "blocks" and "address" are what the
                    // detail screen receives. The current activity is finished right after it is
                    // launched.
                    MyUtils.openActivity(mActivity, RepairDetailActivity_.class, bundle);
                    mActivity.finish();
                } else if (type == 1 && bean.getStatus() == 5) {
                    ife.toBuyTireDetail(bean);
                } else if (type == 2 && bean.getStatus() == 5) {
                    ife.toRepairTireDetail(bean);
                }
            }
        });
    }

    /**
     * 维修厂状态显示
     *
     * @param status
     */
    private void repairStatus(TextView tv, int status) {
        // These defaults apply to any status other than 3, 4, 5 or 7: the label text becomes empty
        // and its colour white. For example, status 7 gives "接单中..." in green, while status 6
        // gives empty white text.
        String des = "";
        int color1 = R.color.utils_white;
        switch (status) {
            case 3:  //已锁定
                des = "已锁定";
                color1 = R.color.utils_text_gray;
                break;
            case 4:  //休息中
                des = "休息中...";
                color1 = R.color.utils_text_gray;
                break;
            case 5:  //上班中
                des = "上班中...";
                color1 = R.color.utils_blue;
                break;
            case 7:  //接单中
                des = "接单中...";
                color1 = R.color.utils_green;
                break;
            default:
                break;
        }
        tv.setText(des);
        // The switch holds a colour resource id, so it is resolved to an actual colour value here.
        tv.setTextColor(mActivity.getResources().getColor(color1));
    }


    class HoldView extends RecyclerView.ViewHolder {
        TextView tvFactoryItemIcon;
        SimpleDraweeView ivFactoryImg;
        TextView tvFactoryName, tvFactoryStatus, tvFactoryNumber;
        MyRatingBar mrb_score;

        public HoldView(View view) {
            super(view);
            tvFactoryItemIcon = (TextView) view.findViewById(R.id.tv_factory_item_icon);
            ivFactoryImg = (SimpleDraweeView) view.findViewById(R.id.iv_factory_img);
            tvFactoryName = (TextView) view.findViewById(R.id.tv_factory_name);
            tvFactoryStatus = (TextView) view.findViewById(R.id.tv_factory_status);
            tvFactoryNumber = (TextView) view.findViewById(R.id.tv_factory_number);
            mrb_score = (MyRatingBar) view.findViewById(R.id.mrb_score);
        }
    }

}
