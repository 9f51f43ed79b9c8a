/*
 * Lists nearby repairers for an SOS request, each row showing avatar, name, address, distance,
 * average rating and deal count, plus phone, send-order and cancel actions. The externally set
 * waitRepairId decides which action views each row shows. With no id, every row offers an active
 * send button. Once an id is set, the matching repairer's row shows a waiting label with a cancel
 * button, and every other row shows a grey send button that does nothing. getClickListener turns
 * each tap into a direct phone call or into a call on the ISosSelectRepairAdapter callbacks.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.order.SosRepair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SosSelectRepairAdapter extends BaseAdapter<SosRepair,SosSelectRepairAdapter.HoldView> {
    private ISosSelectRepairAdapter ife;
    /**
     * User id of the repairer an order is waiting on, or null when there is none; it is compared
     * against SosRepair.getUserId while binding.
     */
    private String waitRepairId;

    /**
     * Tags passed to getClickListener to choose which action a listener performs.
     */
    private final int CLICK_PHONE = 1;
    private final int CLICK_SENDORDER = 2;
    private final int CLICK_CANCEL = 3;

    /**
     * This only stores the id; rows reflect it the next time they are bound.
     */
    public void setWaitRepairId(String id){
        this.waitRepairId = id;
    }

    public SosSelectRepairAdapter(Activity mActivity, List<SosRepair> list, ISosSelectRepairAdapter ife){
        super(mActivity,list);
        this.ife = ife;
    }

    public interface ISosSelectRepairAdapter{
        /**
         * Receives the clicked view, the repairer's distance and its user id, which is the value
         * later compared against waitRepairId.
         */
        void directSend(View v,double distance,String repairId);
        void cancelDirect();
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_sos_repair,parent,false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        SosRepair bean = list.get(position);
        ImageUtil.showRoundImage(viewHolder.sv_avatar, bean.getHeaderImg(), R.drawable.utils_dingdan_moren);
        viewHolder.tv_name.setText(bean.getRealname());
        viewHolder.tv_address.setText(bean.getAddress());
        viewHolder.tv_distance.setText(MyUtils.distance(bean.getDistance()));
        // With no ratings the bar shows 0, and the division below, which would throw on a zero
        // divisor, is skipped.
        if(bean.getOrderBackTimes() == 0){
            viewHolder.rb_score.setRating(0f);
        }else {
            // Average score rounded half-up to one decimal: a total of 14 over 3 ratings gives
            // 4.666… and shows as 4.7.
            float score = new BigDecimal(bean.getOrderBackScore())
                    .divide(new BigDecimal(bean.getOrderBackTimes()), 1, RoundingMode.HALF_UP)
                    .floatValue();
            viewHolder.rb_score.setRating(score);
        }
        viewHolder.tv_totalOrders.setText("成交" + bean.getTotalOrder() + "单");

        //默认不显示
        viewHolder.tv_wait.setVisibility(View.GONE);
        // Together with tv_wait above, these are hidden first because holders are reused, so a row
        // cannot keep buttons from its previous item.
        viewHolder.tv_sendOrder.setVisibility(View.GONE);
        viewHolder.tv_cancel.setVisibility(View.GONE);

        // No pending order: every row gets a black, clickable send button.
        if(waitRepairId == null){
            viewHolder.tv_sendOrder.setVisibility(View.VISIBLE);
            viewHolder.tv_sendOrder.setTextColor(mActivity.getResources().getColor(R.color.utils_black));
            viewHolder.tv_sendOrder.setOnClickListener(getClickListener(bean,CLICK_SENDORDER));
        }else {
            // The repairer being waited on gets the waiting label and a cancel button, and its
            // send button stays hidden.
            if(waitRepairId.equals(bean.getUserId())){
                viewHolder.tv_wait.setVisibility(View.VISIBLE);
                viewHolder.tv_cancel.setVisibility(View.VISIBLE);
                viewHolder.tv_cancel.setOnClickListener(getClickListener(bean,CLICK_CANCEL));
            }else {
                viewHolder.tv_sendOrder.setVisibility(View.VISIBLE);
                // The other rows show a grey send button with its listener removed, so no second
                // order can be sent while one is pending.
                viewHolder.tv_sendOrder.setTextColor(mActivity.getResources().getColor(R.color.utils_gray));
                viewHolder.tv_sendOrder.setOnClickListener(null);
            }
        }
        // The phone button is wired on every row, whatever the wait state.
        viewHolder.tv_phone.setOnClickListener(getClickListener(bean,CLICK_PHONE));
    }

    class HoldView extends RecyclerView.ViewHolder {
        SimpleDraweeView sv_avatar;
        TextView tv_name,tv_address,tv_distance,tv_wait,tv_totalOrders,tv_sendOrder,tv_phone,tv_cancel;
        RatingBar rb_score;

        public HoldView(View view) {
            super(view);
            sv_avatar = (SimpleDraweeView) view.findViewById(R.id.sv_avatar);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_totalOrders = (TextView) view.findViewById(R.id.tv_totalOrders);
            tv_sendOrder = (TextView) view.findViewById(R.id.tv_sendOrder);
            tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            tv_wait = (TextView) view.findViewById(R.id.tv_wait);
            tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

            rb_score = (RatingBar) view.findViewById(R.id.rb_score);
        }
    }

    /**
     * 点击监听
     * @param bean
     * @param type
     * @return
     */
    private View.OnClickListener getClickListener(final SosRepair bean, final int type){
        // A new listener is built on each bind and captures the bean, so the action always uses
        // the repairer shown in that row.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type == CLICK_PHONE) {
                    // Only phone taps run throttleFirst on the view before dialling.
                    MyUtils.throttleFirst(v);
                    MyUtils.openCall(mActivity, bean.getPhone());
                }else if (type == CLICK_SENDORDER){
                    ife.directSend(v,bean.getDistance(),bean.getUserId());
                }else if(type == CLICK_CANCEL){
                    ife.cancelDirect();
                }
            }
        };
    }
}
