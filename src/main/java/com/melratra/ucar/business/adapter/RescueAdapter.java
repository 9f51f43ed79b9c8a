/*
 * Renders each rescue provider row as a list card with avatar, name, address, distance, mileage
 * fee, average order time, rating, completed orders and price. Each bind sets the row's divider or
 * bottom section by scanning the whole shared list for the end of its leading top-ranked block.
 * Tapping the card opens the rescue detail screen, and tapping the provider name opens the factory
 * info screen. Both screens receive the address given to the constructor together with the row's
 * bean.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.repair.FactoryInfoActivity_;
import com.melratra.ucar.business.ui.rescue.RescueDetailActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

public class RescueAdapter extends BaseAdapter<RepairRows, RescueAdapter.HoldView> {
    /**
     * Held for the adapter's lifetime and put into the Bundle of both screens opened from a row.
     * It is not changed after construction.
     */
    private MyAddress address;

    public RescueAdapter(Activity mActivity, List<RepairRows> list, MyAddress address) {
        super(mActivity, list);
        this.address = address;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_near_tire, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        // Final so that both click listeners below capture this row's bean. Rows are recycled, so
        // every bind replaces the listeners.
        final RepairRows bean = list.get(position);

        // Holders are recycled. Without this reset, a holder that last showed the bottom section
        // would keep showing it for an ordinary row.
        viewHolder.vw_bottom.setVisibility(View.VISIBLE);
        viewHolder.rl_bottom.setVisibility(View.GONE);

        // The last item of the leading top-ranked block shows the bottom section instead of the divider
        if (bean.isTop()) {
            // Walks from the start of the list and stops at the first non-top row, so userId ends
            // up as the last top row's id. If the list does not begin with a top row, userId keeps
            // its initial value.
            String userId = "";
            for (RepairRows row : list) {
                if (!row.isTop()) {
                    break;
                }
                userId = row.getUserId();
            }
            // The match is by userId, not by position. Any top row whose userId equals that of the
            // leading block's last row also gets the bottom section.
            if (userId.equals(bean.getUserId())) {
                viewHolder.vw_bottom.setVisibility(View.GONE);
                viewHolder.rl_bottom.setVisibility(View.VISIBLE);
            }
        }

        ImageUtil.showRoundImage(viewHolder.sv_avatar, bean.getHeaderImg(), R.drawable.utils_def);

        viewHolder.tv_factoryName.setText(MyUtils.getString(bean.getOrgName()));
        // The drawable is set as the left compound icon, with top rows and ordinary rows using
        // different icons.
        viewHolder.tv_factoryName.setCompoundDrawablesWithIntrinsicBounds(bean.isTop() ? R.drawable.bus_oil_top : R.drawable.bus_bq_dian, 0, 0, 0);

        // The image view is collapsed when there is no activity image, but showImage is still
        // called with the same value.
        viewHolder.sv_image.setVisibility(TextUtils.isEmpty(bean.getActivityImage()) ? View.GONE : View.VISIBLE);
        ImageUtil.showImage(viewHolder.sv_image, bean.getActivityImage(), R.drawable.utils_def);

        viewHolder.tv_name.setText(MyUtils.getString(bean.getRealname()));
        viewHolder.tv_address.setText(MyUtils.getString(MyUtils.replaceAddress(bean.getAddress())));
        viewHolder.tv_distance.setText(MyUtils.distance(bean.getDistance()));
        viewHolder.tv_mileMoney.setText(mActivity.getString(R.string.utils_mileFee, MyUtils.setScale(bean.getMileFee())));
        // The average order time is rounded to a whole number before formatting, so 12.6 is
        // formatted as 13.
        viewHolder.tv_speed.setText(mActivity.getString(R.string.utils_avgOrderTime, MyUtils.formatTime(Math.round(bean.getAvgOrderTime()))));
        // The rating is the total feedback score divided by the number of feedbacks. A zero count
        // gives a rating of 0 and avoids the division.
        if (bean.getOrderBackTimes() != 0)
            viewHolder.rb_score.setRating(bean.getOrderBackScore() / bean.getOrderBackTimes());
        else viewHolder.rb_score.setRating(0);
        // Shows the completed-order count between two fixed literal pieces of text.
        viewHolder.tv_totalOrders.setText("成交" + bean.getOrderTotal() + "单");
        viewHolder.tv_money.setText(MyUtils.getMoney(bean.getPrice()));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                Bundle bundle = new Bundle();
                // The detail screen reads the same address and the row's bean under the keys
                // "address" and "bean".
                bundle.putParcelable("address", address);
                bundle.putParcelable("bean", bean);
                MyUtils.openActivity(mActivity, RescueDetailActivity_.class, bundle);
            }
        });
        viewHolder.tv_factoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                Bundle bundle = new Bundle();
                bundle.putString("orgId", bean.getOrgId());
                bundle.putParcelable("address", address);
                // The fixed type 2 is passed together with the bean under "repairTire" and the
                // activity image, for the factory info screen to read.
                bundle.putInt("type", 2);
                bundle.putParcelable("repairTire", bean);
                bundle.putString("image", bean.getActivityImage());
                MyUtils.openActivity(mActivity, FactoryInfoActivity_.class, bundle);
            }
        });
    }

    /**
     * Looks up each child view once per inflated item, so binds reuse these references instead of
     * searching the view tree.
     */
    class HoldView extends RecyclerView.ViewHolder {
        TextView tv_factoryName;
        TextView tv_name;
        TextView tv_address;
        TextView tv_distance;
        TextView tv_mileMoney;
        TextView tv_speed;
        TextView tv_totalOrders;
        TextView tv_money;
        SimpleDraweeView sv_avatar;
        SimpleDraweeView sv_image;
        RatingBar rb_score;
        RelativeLayout rl_bottom;
        View vw_bottom;

        public HoldView(View view) {
            super(view);
            tv_factoryName = view.findViewById(R.id.tv_factoryName);
            tv_name = view.findViewById(R.id.tv_name);
            tv_address = view.findViewById(R.id.tv_address);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_mileMoney = view.findViewById(R.id.tv_mileMoney);
            tv_speed = view.findViewById(R.id.tv_speed);
            tv_totalOrders = view.findViewById(R.id.tv_totalOrders);
            tv_money = view.findViewById(R.id.tv_money);
            sv_avatar = view.findViewById(R.id.sv_avatar);
            sv_image = view.findViewById(R.id.sv_image);
            rb_score = view.findViewById(R.id.rb_score);
            rl_bottom = view.findViewById(R.id.rl_bottom);
            vw_bottom = view.findViewById(R.id.vw_bottom);
        }
    }

}
