/*
 * Coupon list adapter that renders one of four coupon kinds and can act as a single-choice picker.
 * couponType picks both the condition text and the big discount label. Each label helper enlarges
 * only the numeric part of the label to 2.5 times the view's text size. When isSelect is on,
 * tapping an unchecked coupon checks it and unchecks every other entry with a different id.
 * setCheckable(false) clears all checks and blocks further picking.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.api.bean.coupon.Coupon;
import com.melratra.api.bean.coupon.CouponListBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 优惠券
 */

public class CouponAdapter extends BaseAdapter<CouponListBean, CouponAdapter.HoldView>{
	/**
	 * When false, taps no longer change the selection.
	 */
	private boolean checkable = true;
	/**
	 * Decides whether item click listeners are attached at all; the two-argument constructor
	 * leaves it on.
	 */
	private boolean isSelect = true;

	public CouponAdapter(Activity mActivity, List<CouponListBean> list){
		super(mActivity, list);
	}

	public CouponAdapter(Activity mActivity, List<CouponListBean> list, boolean isSelect){
		super(mActivity, list);
		this.isSelect = isSelect;
	}

	@Override
	public HoldView onCreateViewHolder(ViewGroup parent, int viewType){
		View view = inflater.inflate(R.layout.utils_item_coupon, parent, false);
		return new HoldView(view);
	}

	@Override
	public void onBindViewHolder(HoldView holder, int position){
		final CouponListBean couponListBean = list.get(position);
		Coupon coupon = couponListBean.getCoupon();

		holder.tv_coupon_type.setText(coupon.getCouponName());

		// Kind 1 has a litre range, kind 2 a max deduction and a minimum order, kind 3 a minimum
		// order, and kind 4 a cap and a fixed payment.
		if(couponListBean.getCouponType() == 1){
			holder.tv_coupon_condition.setText("•加油" + coupon.getLowerLimit() + "L-" + coupon.getUpperLimit() + "L内可用");
		}else if(couponListBean.getCouponType() == 2){
			holder.tv_coupon_condition.setText("•最多抵扣" + MyUtils.setScale(coupon.getUpperLimit()) + "元,订单满"
				+ MyUtils.setScale(coupon.getLowerLimit()) + "可用");
		}else if(couponListBean.getCouponType() == 3){
			holder.tv_coupon_condition.setText("•订单满" + MyUtils.setScale(coupon.getLowerLimit()) + "可用");
		}else if(couponListBean.getCouponType() == 4){
			String limit = MyUtils.setScale(coupon.getUpperLimit());
			String discount = MyUtils.setScale(couponListBean.getCoupon().getDiscount());
			holder.tv_coupon_condition.setText("•" + limit + "元内订单支付" + discount + "元," +
				"满" + discount + "元可用,超出" + limit + "元部分自理");
		}

		// The expiry time is shown as year/month/day and hour:minute.
		holder.tv_coupon_limit.setText("•限" + timeStamp2Date(couponListBean.getOverTime(), "yyyy/MM/dd HH:mm") + "之前使用");

		boolean showDescription = !TextUtils.isEmpty(coupon.getDescription());

		holder.tv_coupon_description.setVisibility(showDescription ? View.VISIBLE : View.GONE);
		holder.tv_coupon_description.setText(showDescription ?
			mActivity.getString(R.string.bus_coupon_description, coupon.getDescription()) : "");
		// The limitLoan label appears only when getLimitLoan() is 1.
		holder.tv_coupon_limitLoan.setVisibility(coupon.getLimitLoan() == 1 ? View.VISIBLE : View.GONE);

		couponRecordStatus(couponListBean.getCouponStatus(), holder.ivCouponTag, holder.ivCouponHead);

		// The labels are built as follows. Kind 1 gives discount 5 → "减5毛/升". Kind 2 gives
		// discount 0.85 ×10 → "8.5折". Kinds 3 and 4 round to one decimal, giving e.g. "20.0".
		// Scale 1 always yields a decimal point, which the helpers below use to find the end of
		// the enlarged span.
		if(couponListBean.getCouponType() == 1){
			textDisCountPrice(holder.tv_coupon_margins, "减" + new BigDecimal(couponListBean.getCoupon().getDiscount()).setScale(0, BigDecimal.ROUND_HALF_UP) + "毛/升");
		}else if(couponListBean.getCouponType() == 2){
			textRducePrice(holder.tv_coupon_margins, new BigDecimal(couponListBean.getCoupon().getDiscount() * 10).setScale(1, BigDecimal.ROUND_HALF_UP) + "折");
		}else if(couponListBean.getCouponType() == 3){
			textSUBTRACT(holder.tv_coupon_margins, new BigDecimal(couponListBean.getCoupon().getDiscount()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
		}else if(couponListBean.getCouponType() == 4){
			textDEDUCTIBLE(holder.tv_coupon_margins, new BigDecimal(couponListBean.getCoupon().getDiscount()).setScale(1, BigDecimal.ROUND_HALF_UP).toString());
		}

		holder.iv_coupon_choose.setVisibility(couponListBean.isCheck() ? View.VISIBLE : View.GONE);

		if(isSelect){
			holder.itemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// An already checked coupon ignores the tap. Otherwise every entry is set
					// checked only if its id equals the tapped one, and the whole list is redrawn.
					if(checkable && !couponListBean.isCheck()){
						for(CouponListBean listBean : list){
							listBean.setCheck(listBean.getId().equals(couponListBean.getId()));
						}
						notifyDataSetChanged();
					}
				}
			});
		}
	}

	/**
	 * Turning checking off also unchecks every coupon and refreshes, so no selection is left
	 * shown.
	 */
	public void setCheckable(boolean checkable){
		this.checkable = checkable;
		if(!checkable){
			for(CouponListBean bean : list){
				bean.setCheck(false);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Only the first character is enlarged, e.g. the "8" of "8.5折".
	 */
	private void textRducePrice(TextView tv,String text) {

		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (tv.getTextSize()*2.5)),
			0, 1,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(WordtoSpan);
	}

	/**
	 * The span runs from index 1 to length−3. In "减5毛/升" (length 5) that is [1,2), the digit 5;
	 * longer numbers widen it since the three-character suffix is fixed.
	 */
	private void textDisCountPrice(TextView tv,String text) {

		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (tv.getTextSize()*2.5)),
			1, WordtoSpan.length() - 3,
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(WordtoSpan);
	}

	/**
	 * The span runs from after "减" to the decimal point. In "减20.0元" that is [1,3), so "20" is
	 * enlarged.
	 */
	private void textSUBTRACT(TextView tv, String value) {

		String text="减"+value+"元";

		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (tv.getTextSize()*2.5)),
			 1, text.indexOf("."),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(WordtoSpan);
	}

	/**
	 * The span runs from the start to the decimal point. In "15.0元" that is [0,2), so "15" is
	 * enlarged.
	 */
	private void textDEDUCTIBLE(TextView tv, String value) {

		String text=value+"元";

		Spannable WordtoSpan = new SpannableString(text);
		WordtoSpan.setSpan(new AbsoluteSizeSpan((int) (tv.getTextSize()*2.5)),
			 0, text.indexOf("."),
			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(WordtoSpan);
	}

	/**
	 * A null value, an empty value or the literal "null" gives an empty label. Otherwise the
	 * string is parsed as a long and given to Date, which reads it as milliseconds since the
	 * epoch. It is then formatted in Asia/Shanghai time, with a default pattern when none is
	 * given.
	 */
	private String timeStamp2Date(String seconds, String format) {
		if (seconds == null || seconds.isEmpty() || seconds.equals("null")){
			return "";
		}
		if (format == null || format.isEmpty()){
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINESE);
		sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return sdf.format(new Date(Long.valueOf(seconds)));
	}

	/**
	 * 1 失效 2 已使用
	 */
	private void couponRecordStatus(int couponRecordStatus, ImageView tag, ImageView head){
		// Status 0 hides the tag and uses the normal head image; any other status shows the tag
		// and the alternate head.
		tag.setVisibility(couponRecordStatus == 0 ? View.GONE : View.VISIBLE);
		head.setImageResource(couponRecordStatus == 0 ? R.drawable.utils_coupon_choice_lace : R.drawable.utils_coupon_choice_lace_c);
		if(1 == couponRecordStatus){
			tag.setImageResource(R.drawable.bus_coupon_overdue);
		}else  if(2 ==  couponRecordStatus){
			tag.setImageResource(R.drawable.bus_coupon_use);
		}
	}

	/**
	 * Holds the coupon row's views, found once per inflated row.
	 */
	class HoldView extends RecyclerView.ViewHolder{

		TextView tv_coupon_margins;
		TextView tv_coupon_limitLoan;
		TextView tv_coupon_description;
		TextView tv_coupon_type;
		TextView tv_coupon_condition;
		TextView tv_coupon_limit;
		ImageView iv_coupon_choose;
		ImageView ivCouponTag;
		ImageView ivCouponHead;

		public HoldView(View view){
			super(view);
			tv_coupon_margins = (TextView)view.findViewById(R.id.tv_coupon_margins);
			tv_coupon_limitLoan = (TextView)view.findViewById(R.id.tv_coupon_limitLoan);
			tv_coupon_description = (TextView)view.findViewById(R.id.tv_coupon_description);
			tv_coupon_type = (TextView)view.findViewById(R.id.tv_coupon_type);
			tv_coupon_condition = (TextView)view.findViewById(R.id.tv_coupon_condition);
			tv_coupon_limit = (TextView)view.findViewById(R.id.tv_coupon_limit);
			iv_coupon_choose = (ImageView)view.findViewById(R.id.iv_coupon_choose);
			ivCouponTag = (ImageView) view.findViewById(R.id.iv_coupon_tag);
			ivCouponHead = (ImageView) view.findViewById(R.id.iv_coupon_head);
		}
	}
}
