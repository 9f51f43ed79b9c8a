/*
 * Shows selectable coupons at settlement and keeps at most one checked through the row clicks.
 * Tapping a row toggles it and clears every other row's check flag. It then reports the chosen
 * coupon's discount through IPayLoanAdapter, or null when the coupon was unchecked, and redraws
 * all rows. unSelectCoupon clears every check on an Rx pipeline and reports null only when a
 * coupon had been checked. Check state is stored on the CouponListRsp objects, so it survives
 * rebinding.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.puhui.CouponListRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * 结算-普惠贷-优惠券
 */
public class PayLoanAdapter extends BaseAdapter<CouponListRsp, PayLoanAdapter.HoldView> {
    /**
     * Receives the selected coupon's discount, or null when no coupon is selected.
     */
    private IPayLoanAdapter ife;

    public PayLoanAdapter(Activity mActivity, List<CouponListRsp> l, IPayLoanAdapter ife) {
        super(mActivity, l);
        this.ife = ife;
    }

    @Override
    public PayLoanAdapter.HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_pay_loan, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, final int position) {
        CouponListRsp data = list.get(position);
        // A checked coupon gets a red border, a visible tick icon and red text. An unchecked one
        // is grey, and its icon is gone.
        viewHolder.rl_context.setBackgroundResource(data.isCheck() ? R.drawable.utils_shape_border_red : R.drawable.utils_shape_border_gray);
        viewHolder.iv_icon.setVisibility(data.isCheck() ? View.VISIBLE : View.GONE);
        int color = mActivity.getResources().getColor(data.isCheck() ? R.color.utils_red : R.color.utils_text_gray);
        viewHolder.tv_name.setTextColor(color);
        viewHolder.tv_time.setTextColor(color);
        viewHolder.tv_name.setText(MyUtils.getString(data.getRemark()));
        // Keeps only the text before the first space, so a date-plus-time value shows just the
        // date. A value without a space is shown whole.
        viewHolder.tv_time.setText(data.getOverTime().split(" ")[0] + "前可用");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list == null || list.size() == 0) return;
                // Example: with coupon 0 checked, tapping coupon 2 unchecks 0, checks 2 and
                // reports 2's discount. Tapping 2 again unchecks it and reports null.
                for (int i = 0; i < list.size(); i++) {
                    CouponListRsp bean = list.get(i);
                    if (i == position) {
                        bean.setCheck(!bean.isCheck());
                        ife.setCoupon(bean.isCheck() ? bean.getDiscount() : null);
                    } else {
                        bean.setCheck(false);
                    }
                }
                // Redraws every row so the cleared checks elsewhere in the list are shown too.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 取消选中的优惠券
     */
    public void unSelectCoupon() {
        // A null or empty list is filtered out, so in that case there is neither a callback nor a
        // redraw.
        Flowable.just(list)
                .filter(new Predicate<List<CouponListRsp>>() {
                    @Override
                    public boolean test(@NonNull List<CouponListRsp> listRsps) throws Exception {
                        return listRsps != null && listRsps.size() > 0;
                    }
                }).map(new Function<List<CouponListRsp>, Integer>() {
            @Override
            public Integer apply(@NonNull List<CouponListRsp> listRsps) throws Exception {
                // Counts the coupons that were checked while clearing all of them. The count tells
                // the subscriber whether a selection existed.
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    CouponListRsp bean = list.get(i);
                    if (bean.isCheck()) count++;
                    bean.setCheck(false);
                }
                return count;
            }
        }).compose(MyUtils.<Integer>applySchedulers())
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    protected void next(Integer integer) {
                        // Null is reported only when a selection was actually cleared, so calling
                        // this with nothing checked sends no null coupon.
                        if (integer > 0) ife.setCoupon(null);
                        notifyDataSetChanged();
                    }
                });


    }

    class HoldView extends RecyclerView.ViewHolder {
        ImageView iv_icon;//选中标识
        TextView tv_name;
        TextView tv_time;
        RelativeLayout rl_context;

        public HoldView(View view) {
            super(view);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            rl_context = (RelativeLayout) view.findViewById(R.id.rl_context);
        }
    }

    /**
     * 选中优惠券
     */
    public interface IPayLoanAdapter {
        /**
         * Called with the checked coupon's discount string, or null when none is checked.
         */
        void setCoupon(String s);
    }
}
