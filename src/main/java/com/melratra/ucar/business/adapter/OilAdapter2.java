/*
 * Shows fuel-station rows in a RecyclerView, with a placeholder view for view type 0. Each row
 * shows the distance, an optional activity image, an average rating, an order count, an avatar and
 * a name that depend on the org type, a price, a discount and marketing text. The bottom section
 * appears only on the last row of the leading run of top-flagged items. A tap opens the station
 * screen with the row's bean.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.oil.OilActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.EmptyAdapter;
import com.melratra.ucar.utils.widget.MyOilMarketing;
import com.melratra.ucar.utils.widget.MyOilReduce;

import java.math.BigDecimal;

public class OilAdapter2 extends EmptyAdapter<OilRows> {

    public OilAdapter2(Activity mActivity, View emptyView) {
        // The base class starts with a null list and keeps the empty view, which
        // onCreateViewHolder returns for view type 0.
        super(mActivity, null, emptyView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            // RecyclerView.ViewHolder is abstract, so the empty view is wrapped in an empty
            // anonymous subclass.
            holder = new RecyclerView.ViewHolder(emptyView) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_item_oil, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only real data rows are bound. The empty-view holder needs no data.
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            final OilRows bean = list.get(position);
            // Hidden by default, because holders are recycled and the view may be visible from an
            // earlier row.
            holder.rl_bottom.setVisibility(View.GONE);
            if (bean.isTop()) {
                String orgId = "";
                // The loop stops at the first row that is not top, so orgId ends up as the org id
                // of the last row in the leading run of top rows. With rows [A top, B top, C not
                // top], orgId becomes B's id, so only B shows the bottom section.
                for (OilRows oilRows : list) {
                    if (!oilRows.isTop()) {
                        break;
                    }
                    orgId = oilRows.getOrgId();
                }
                if (orgId.equals(bean.getOrgId())) {
                    holder.rl_bottom.setVisibility(View.VISIBLE);
                }
            }
            String distance;
            // A distance below 1 shows "<1" and one above 1000 shows ">1千". Anything else,
            // including exactly 1 and exactly 1000, is rounded half-up to one decimal, so 3.75
            // becomes "3.8" and 1 becomes "1.0".
            if (bean.getDistance() < 1){
                distance = "<1";
            } else if (bean.getDistance() > 1000){
                distance = ">1千";
            } else {
                distance = new BigDecimal(bean.getDistance()).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
            }
            holder.tv_distance.setText(String.format(mActivity.getResources().getString(R.string.bus_oil_item_distance), distance));
            holder.sv_image.setVisibility(TextUtils.isEmpty(bean.getActivityImage()) ? View.GONE : View.VISIBLE);
            ImageUtil.showImage(holder.sv_image, bean.getActivityImage(), R.drawable.utils_def);
            // The rating is total score divided by the number of reviews, rounded half-up to one
            // decimal. For example, 23 / 5 gives 4.6. Zero reviews gives 0, because
            // BigDecimal.divide would throw on a zero divisor.
            if (bean.getOrderBackTimes() == 0) {
                holder.rb_score.setRating(0);
            } else {
                holder.rb_score.setRating(new BigDecimal(bean.getOrderBackScore()).divide(new BigDecimal(bean.getOrderBackTimes()), 1, BigDecimal.ROUND_HALF_UP).floatValue());
            }
            // For org type 9 the row shows the organisation's order total, its billboard image and
            // its org name. Other types use the personal order total, header image and real name
            // or nickname. Both paths pass defultHead as the placeholder.
            if (bean.getOrgType() == 9) {
                holder.tv_orderNum.setText("成交" + bean.getOrgOrderTotal() + "单");
                ImageUtil.showRoundImage(holder.sd_image, bean.getBillboard(), defultHead(bean.getOrgType()));
                holder.tv_name.setText(bean.getOrgName());
                setPrice(holder.tv_price, bean);
            } else {
                holder.tv_orderNum.setText("成交" + bean.getOrderTotal() + "单");
                ImageUtil.showRoundImage(holder.sd_image, bean.getHeaderImg(), defultHead(bean.getOrgType()));
                setPrice(holder.tv_price, bean);
                holder.tv_name.setText(MyUtils.getName(bean.getRealname(), bean.getNickname()));
            }
            // Top rows get a leading icon with 4dp padding. Other rows explicitly clear the icon
            // and padding, so recycled holders do not keep them.
            holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(bean.isTop() ? R.drawable.bus_oil_top : 0, 0, 0, 0);
            holder.tv_name.setCompoundDrawablePadding(bean.isTop() ? MyUtils.dip2px(mActivity, 4) : 0);
            holder.mor_price.setReduce(bean.getOilReduce());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyUtils.throttleFirst(v);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", bean);
                    MyUtils.openActivity(mActivity, OilActivity_.class, bundle);
                }
            });
            holder.mok_marketing.loadData(bean.getMarketingWord());
            // The divider is shown only when there is marketing text.
            holder.vw_middle.setVisibility(TextUtils.isEmpty(bean.getMarketingWord()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The price is hidden when MyUtils.isGroup() is true or oilDisplay is 0. Otherwise it is shown
     * and passed to textStyle as a scaled string from MyUtils.setScale.
     */
    private void setPrice(TextView tv_price, OilRows bean) {
        if (MyUtils.isGroup() || bean.getOilDisplay() == 0) {
            tv_price.setVisibility(View.GONE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            textStyle(tv_price, MyUtils.setScale(bean.getPrice()));
        }
    }

    /**
     * Picks the placeholder avatar: 6 gets the self-support image and 10 the join image. Type 9,
     * and any other value, falls back to the station image.
     */
    public static int defultHead(int station) {
        return station == 6 ? R.drawable.bus_self_support_default
                : station == 9 ? R.drawable.bus_station_default
                : station == 10 ? R.drawable.bus_join_default
                : R.drawable.bus_station_default;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sd_image, sv_image;
        TextView tv_name, tv_price, tv_orderNum, tv_distance;
        RatingBar rb_score;
        MyOilReduce mor_price;
        RelativeLayout rl_bottom;
        MyOilMarketing mok_marketing;
        View vw_middle;

        public MyViewHolder(View view) {
            super(view);
            sd_image = (SimpleDraweeView) view.findViewById(R.id.sd_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_orderNum = (TextView) view.findViewById(R.id.tv_orderNum);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            rb_score = (RatingBar) view.findViewById(R.id.rb_score);
            sv_image = (SimpleDraweeView) view.findViewById(R.id.sv_image);
            mor_price = (MyOilReduce) view.findViewById(R.id.mor_price);
            rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
            mok_marketing = (MyOilMarketing) view.findViewById(R.id.mok_marketing);
            vw_middle = view.findViewById(R.id.vw_middle);
        }
    }

    /**
     * Everything except the last three characters, the unit "元/升", is drawn at 1.8 times the
     * view's current text size. For example, "7.35" becomes "7.35元/升" (7 characters), so indices 0
     * to 4 ("7.35") are enlarged. At a 20px text size they become 36px.
     */
    public void textStyle(TextView tv, String money) {
        Spannable WordtoSpan = new SpannableString(money + "元/升");
        WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (tv.getTextSize() * 1.8)), 0, WordtoSpan.length() - 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(WordtoSpan);
    }

}
