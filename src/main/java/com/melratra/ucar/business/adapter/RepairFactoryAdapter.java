/*
 * Lists repair organisations in a RecyclerView, one RepairOrg per row, and reports row taps
 * through the IAdapter callback given to the constructor instead of opening screens itself.
 * Binding shows the avatar, the name with an optional qualification badge, the score, distance,
 * order count and marketing text. It uses the same last-pinned-row rule as the repair list, here
 * matched by org id.
 */
package com.melratra.ucar.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.order.RepairOrg;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.widget.MyOilMarketing;
import com.melratra.ucar.utils.widget.MyRatingBar;
import com.melratra.ucar.utils.widget.VerticalImageSpan;

public class RepairFactoryAdapter extends BaseAdapter<RepairOrg,RepairFactoryAdapter.HoldView>{
	public RepairFactoryAdapter(BaseAdapter.IAdapter ife) {
		super(ife, null);
	}

	@Override
	public RepairFactoryAdapter.HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=inflater.inflate(R.layout.bus_item_repair2,parent,false);
		return new HoldView(view);
	}
	class HoldView extends RecyclerView.ViewHolder{
		View vw_line;
		ImageView iv_top;
		TextView tv_name;
		SimpleDraweeView sv_avatar;
		TextView tv_orderNumber;
		TextView tv_distance;
		MyRatingBar mb_score;
		MyOilMarketing mok_marketing;
		View vw_bottom;
		RelativeLayout rl_bottom;

		public HoldView(View view) {
			super(view);

			vw_line=view.findViewById(R.id.vw_line);
			iv_top=(ImageView) view.findViewById(R.id.iv_top);
			tv_name=(TextView)view.findViewById(R.id.tv_name);
			sv_avatar=(SimpleDraweeView)view.findViewById(R.id.sv_avatar);
			tv_orderNumber=(TextView)view.findViewById(R.id.tv_orderNumber);
			tv_distance=(TextView)view.findViewById(R.id.tv_distance);
			mb_score=(MyRatingBar)view.findViewById(R.id.mb_score);
			mok_marketing=(MyOilMarketing) view.findViewById(R.id.mok_marketing);
			vw_bottom=view.findViewById(R.id.vw_bottom);
			rl_bottom=(RelativeLayout)view.findViewById(R.id.rl_bottom);
		}
	}

	@Override
	public void onBindViewHolder(RepairFactoryAdapter.HoldView holdView, final int position) {
		RepairOrg org=list.get(position);

		// Reset first because holders are recycled; only the last row of the leading pinned run,
		// matched by org id, swaps the separator for the bottom block.
		holdView.vw_bottom.setVisibility(View.VISIBLE);
		holdView.rl_bottom.setVisibility(View.GONE);
		if (org.isTop()) {
			//最后一个置顶实体显示底部分隔
			String orgId="";
			for (RepairOrg b : list) {
				if(!b.isTop()){
					break;
				}
				orgId=b.getOrgId();
			}
            if (orgId.equals(org.getOrgId())) {
                holdView.vw_bottom.setVisibility(View.GONE);
                holdView.rl_bottom.setVisibility(View.VISIBLE);
            }
		}

		//头像
		ImageUtil.showRoundImage(holdView.sv_avatar,org.getBillboard(),R.drawable.utils_def);

		setOrgName(holdView.tv_name,org.getOrgName(),org.getRepairQualified());
		holdView.mb_score.setScore(org.getGradeScore(),org.getGradeTotal());
		holdView.tv_distance.setText(MyUtils.distanceKm(org.getDistance()));
		holdView.tv_orderNumber.setText("成交"+org.getOrderTotal()+"单");
		holdView.mok_marketing.loadData(org.getMarketingWord());

		// The divider above the marketing line is hidden when there is no marketing word.
		holdView.vw_line.setVisibility(TextUtils.isEmpty(org.getMarketingWord())? View.GONE:View.VISIBLE);
		holdView.iv_top.setVisibility(!org.isTop()? View.GONE:View.VISIBLE);

		holdView.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the position captured at bind time, not the holder's current adapter
				// position.
				ife.itemClick(v, position);
			}
		});
	}

	/**
	 * Qualification 0 gives plain name text. Otherwise a space and a placeholder token are
	 * appended, and the token is covered by an image span, so the space stays as a gap. Example:
	 * "ABC" becomes "ABC [logo]" (10 chars), and the span covers indexes 4 to 10. Values 1, 2, 3
	 * and 9 pick a badge drawable; any other value leaves the resource id at 0.
	 */
	private void setOrgName(TextView tv_name, String orgName, int repairQualified) {
		if (repairQualified == 0) {
			tv_name.setText(orgName);
		}else {
			int logoImage = 0;
			switch (repairQualified) {
			case 1:
				logoImage = R.drawable.utils_org_level_1;
				break;
			case 2:
				logoImage = R.drawable.utils_org_level_2;
				break;
			case 3:
				logoImage = R.drawable.utils_org_level_3;
				break;
			case 9:
				logoImage = R.drawable.utils_org_level_other;
				break;
			default:
				break;
			}
			SpannableString spannable = new SpannableString(orgName + " [logo]");
			VerticalImageSpan span = new VerticalImageSpan(mActivity, logoImage);
			spannable.setSpan(span, orgName.length()+1, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			tv_name.setText(spannable);
		}
	}

}
