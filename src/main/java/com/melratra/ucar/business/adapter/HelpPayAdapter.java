/*
 * Lists pay-on-behalf requests, each with the other party's name, the creation time, the amount in
 * red and a status icon. A tap opens the request's detail screen for a result, keyed by its order
 * id. The search mode decides whether the name shown is the payer's or the applicant's.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.api.bean.pay.HelpPay;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.pay.HelpPayActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

public class HelpPayAdapter extends BaseAdapter<HelpPay, HelpPayAdapter.HoldView> {

    /**
     * A value of 2 labels each row with the payer's name ("代付人"). Any other value uses the
     * applicant's name ("申请人").
     */
    private int search;

    public HelpPayAdapter(Activity mActivity, int search) {
        // The base adapter is given null as its initial list.
        super(mActivity, null);
        this.search = search;
    }

    /**
     * Only rows bound after this call use the new label mode. Rows already on screen keep their
     * old label until they are rebound.
     */
    public void setSearch(int search) {
        this.search = search;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_pay_help, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        final HelpPay bean = list.get(position);
        if (search == 2) {
            viewHolder.tv_name.setText("代付人：" + bean.getUserName());
        } else {
            viewHolder.tv_name.setText("申请人：" + bean.getApplyUserName());
        }
        viewHolder.tv_time.setText(bean.getCreateTime());
        viewHolder.tv_money.setText(getSpan(MyUtils.getMoney(bean.getAmount())));
        // Statuses 0 and 1 share the waiting icon. A status outside 0 to 5 sets no image, so the
        // view keeps the image it already had.
        switch (bean.getStatus()) {
            case 0:
            case 1:
                viewHolder.iv_status.setImageResource(R.drawable.bus_dpay_wait);
                break;
            case 2:
                viewHolder.iv_status.setImageResource(R.drawable.bus_dpay_success);
                break;
            case 3:
                viewHolder.iv_status.setImageResource(R.drawable.bus_dpay_overtime);
                break;
            case 4:
                viewHolder.iv_status.setImageResource(R.drawable.bus_dpay_cancel);
                break;
            case 5:
                viewHolder.iv_status.setImageResource(R.drawable.bus_dpay_refuse);
                break;
            default:
                break;
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", bean.getOrderId());
                // The detail screen is launched with request code 1, so the calling activity can
                // match the result.
                MyUtils.openActivityForResult(mActivity, HelpPayActivity_.class, bundle, 1);
            }
        });
    }

    private SpannableString getSpan(String money) {
        SpannableString span = new SpannableString("代付金额：" + money);
        // The span starts at 5, the length of the prefix "代付金额：", so only the amount turns red.
        // For example, with "12.00" the text is 10 characters long and the red span covers indices
        // 5 to 10.
        span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_red)), 5, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return span;
    }

    class HoldView extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_money;
        ImageView iv_status;

        public HoldView(View v) {
            super(v);
            this.tv_name = (TextView) v.findViewById(R.id.tv_name);
            this.tv_time = (TextView) v.findViewById(R.id.tv_time);
            this.tv_money = (TextView) v.findViewById(R.id.tv_money);
            this.iv_status = (ImageView) v.findViewById(R.id.iv_status);
        }
    }

}
