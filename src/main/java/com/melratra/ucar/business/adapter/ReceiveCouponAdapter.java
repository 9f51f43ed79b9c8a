/*
 * Shows claimable coupons in a RecyclerView whose base EmptyAdapter holds the list and an
 * empty-state view. View type 0 wraps that empty view, and any other type gets a coupon card.
 * onBindViewHolder fills each card from a CouponListBean: the name, a condition line and an
 * enlarged headline chosen by coupon type 1 to 4, the expiry time, an optional description and a
 * limit-loan badge. Tapping the claim button passes the coupon id and the clicked view to the
 * IReceiveCouponAdapter callback. removeCoupon drops an entry by id and refreshes the list.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.api.bean.coupon.Coupon;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.EmptyAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * title : 可领取的优惠券列表
 */
public class ReceiveCouponAdapter extends EmptyAdapter<CouponListBean> {

    /**
     * Callback that receives the coupon id and the tapped view when the claim button is pressed.
     */
    private IReceiveCouponAdapter ife;

    public ReceiveCouponAdapter(Activity mActivity, View emptyView, IReceiveCouponAdapter ife) {
        // Starts with a null list; the data reaches the base class later.
        super(mActivity, null, emptyView);
        this.ife = ife;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hv = null;
        // Type 0 gets a plain holder around the shared emptyView; all other types get an inflated
        // coupon card.
        if (viewType == 0) {
            hv = new RecyclerView.ViewHolder(emptyView) {};
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.utils_item_coupon_receive, parent, false);
            hv = new HoldView(view);
        }
        return hv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The empty-state holder needs no binding, so only coupon cards are filled.
        if (viewHolder instanceof HoldView) {

            final HoldView holder = (HoldView) viewHolder;
            final CouponListBean couponListBean = list.get(position);
            Coupon coupon = couponListBean.getCoupon();

            holder.tv_coupon_type.setText(coupon.getCouponName());//优惠券名称


            // The condition line depends on couponType; types outside 1 to 4 set no condition
            // text.
            if (couponListBean.getCouponType() == 1) {
                holder.tv_coupon_condition.setText("•加油" + coupon.getLowerLimit() + "L-" + coupon.getUpperLimit() + "L内可用");
            } else if (couponListBean.getCouponType() == 2) {
                holder.tv_coupon_condition.setText("•最多抵扣" + MyUtils.setScale(coupon.getUpperLimit()) + "元,订单满" + MyUtils.setScale(coupon.getLowerLimit()) + "可用");
            } else if (couponListBean.getCouponType() == 3) {
                holder.tv_coupon_condition.setText("•订单满" + MyUtils.setScale(coupon.getLowerLimit()) + "可用");
            } else if (couponListBean.getCouponType() == 4) {

                String limit = MyUtils.setScale(coupon.getUpperLimit());
                String discount = MyUtils.setScale(couponListBean.getCoupon().getDiscount());
                holder.tv_coupon_condition.setText("•" + limit + "元内订单支付" + discount + "元,满" + discount + "元可用,超出" + limit + "元部分自理");
            }


            // overTime is an epoch-millisecond string; a null, empty or "null" value gives an
            // empty date between the fixed words.
            holder.tv_coupon_limit.setText("•限" + timeStamp2Date(couponListBean.getOverTime(), "yyyy/MM/dd HH:mm") + "之前使用");


            //描述
            boolean showDescription = !TextUtils.isEmpty(coupon.getDescription());
            // The text is cleared when there is no description, so a recycled card cannot show
            // another coupon's description.
            holder.tv_coupon_description.setVisibility(showDescription ? View.VISIBLE : View.GONE);
            holder.tv_coupon_description.setText(showDescription ? mActivity.getString(R.string.bus_coupon_description, coupon.getDescription()) : "");


            // The badge shows only when limitLoan is exactly 1.
            holder.tv_coupon_limitLoan.setVisibility(coupon.getLimitLoan() == 1 ? View.VISIBLE : View.GONE);

            //Coupon, 1=每升立减,2=折扣，3=直减,4=定额支付
            if (couponListBean.getCouponType() == 1) {

                // The per-liter amount is rounded half-up to a whole number, e.g. a discount of
                // 3.4 shows 3.
                textDisCountPrice(holder.tv_coupon_margins, "减" + new BigDecimal(couponListBean.getCoupon().getDiscount()).setScale(0, BigDecimal.ROUND_HALF_UP) + "毛/升");


            } else if (couponListBean.getCouponType() == 2) {//折扣
                // The rate is multiplied by 10 and kept to one decimal, e.g. a discount of 0.8
                // shows 8.0.
                textRducePrice(holder.tv_coupon_margins, new BigDecimal(couponListBean.getCoupon().getDiscount() * 10).setScale(1, BigDecimal.ROUND_HALF_UP) + "折");

            } else if (couponListBean.getCouponType() == 3) {
                // setScale(1) always gives a decimal point, which textSUBTRACT uses to end the
                // enlarged span.
                textSUBTRACT(holder.tv_coupon_margins, new BigDecimal(couponListBean.getCoupon().getDiscount()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
            } else if (couponListBean.getCouponType() == 4) {
                // One decimal place again supplies the decimal point that textDEDUCTIBLE needs.
                textDEDUCTIBLE(holder.tv_coupon_margins, new BigDecimal(couponListBean.getCoupon().getDiscount()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());

            }


            // The listener is replaced on every bind, so a recycled card reports its current
            // coupon's id.
            holder.tv_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ife.receive(couponListBean.getId(), v);
                }
            });
        }
    }

    /**
     * Does nothing for an empty id or an empty list. Otherwise removes the first entry with that
     * id and refreshes, even if no entry matched.
     */
    public void removeCoupon(String id) {
        if (TextUtils.isEmpty(id) || list == null || list.size() == 0) {
            return;
        }
        for (CouponListBean couponListBean : list) {
            if (couponListBean.getId().equals(id)) {
                list.remove(couponListBean);
                // Leaving the loop right after the removal stops the for-each from going on over a
                // changed list, which would throw ConcurrentModificationException.
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Caches the card's child views once per inflated card for reuse in onBindViewHolder.
     */
    class HoldView extends RecyclerView.ViewHolder {

        TextView tv_coupon_margins;
        TextView tv_coupon_limitLoan;
        TextView tv_coupon_description;
        TextView tv_coupon_type;
        TextView tv_coupon_condition;
        TextView tv_coupon_limit;
        TextView tv_receive;
        ImageView ivCouponHead;

        public HoldView(View view) {
            super(view);
            tv_coupon_margins = (TextView) view.findViewById(R.id.tv_coupon_margins);
            tv_coupon_limitLoan = (TextView) view.findViewById(R.id.tv_coupon_limitLoan);
            tv_coupon_description = (TextView) view.findViewById(R.id.tv_coupon_description);
            tv_coupon_type = (TextView) view.findViewById(R.id.tv_coupon_type);
            tv_coupon_condition = (TextView) view.findViewById(R.id.tv_coupon_condition);
            tv_coupon_limit = (TextView) view.findViewById(R.id.tv_coupon_limit);

            tv_receive = (TextView) view.findViewById(R.id.tv_receive);
            ivCouponHead = (ImageView) view.findViewById(R.id.iv_coupon_head);
        }
    }

    /**
     * 折扣
     */
    private void textRducePrice(TextView textView, String text) {
        Spannable WordtoSpan = new SpannableString(text);
        // Only the first character is enlarged, to 2.5 times the current size; e.g. 14px text
        // gives a 35px first digit in "8.0".
        WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 2.5)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
    }

    /**
     * 每升立减
     */
    private void textDisCountPrice(TextView textView, String text) {
        Spannable WordtoSpan = new SpannableString(text);
        // The span skips the one-character prefix and the three-character suffix, so only the
        // number is enlarged; e.g. a 5-character text enlarges just index 1.
        WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 2.5)), 1, WordtoSpan.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
    }


    /**
     * 立减
     */
    private void textSUBTRACT(TextView textView, String text) {
        text = "减" + text + "元";
        Spannable WordtoSpan = new SpannableString(text);
        // Enlarges the digits between the prefix and the decimal point, e.g. the "12" of 12.5.
        WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 2.5)), 1, text.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
    }

    /**
     * DEDUCTIBLE  4=定额支付
     */
    private void textDEDUCTIBLE(TextView textView, String text) {
        text = text + "元";
        Spannable WordtoSpan = new SpannableString(text);
        // Enlarges the integer part, from the start up to the decimal point, e.g. the "50" of
        // 50.0.
        WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 2.5)), 0, text.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(WordtoSpan);
    }


    /**
     * 时间戳转换
     */
    private String timeStamp2Date(String times, String type) {
        // Returns an empty string when the timestamp is null, empty or the literal text "null".
        String date = "";
        if (null != times && !times.isEmpty() && !times.equals("null")) {

            if (null == type || type.isEmpty()) {
                // A blank pattern falls back to a full date and time pattern.
                type = "yyyy-MM-dd HH:mm:ss";
            }
            SimpleDateFormat format = new SimpleDateFormat(type, Locale.CHINESE);
            // A fixed time zone makes the shown time the same on every device.
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            // The string is parsed as milliseconds since the epoch.
            date = format.format(new Date(Long.valueOf(times)));
        }
        return date;
    }





    /**
     * Implemented by the screen hosting the list to claim the coupon that was tapped.
     */
    public interface IReceiveCouponAdapter {
        void receive(String id, View view);
    }
}
