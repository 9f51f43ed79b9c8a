/*
 * Binds a list of TruckInfo records to truck cards in a RecyclerView, one card per row. Each bind
 * first uses the status code to choose between a review-status panel and the truck details. It
 * then labels the user as owner or not, by comparing the owner id with the signed-in Auth. Next it
 * resets every button and tip, and turns back on only those that fit the status, the transfer code
 * and the current flag. All shown buttons share one listener that dispatches by view id: it either
 * opens a transfer or resubmit screen itself, or hands recovery, return, set-current and delete to
 * the ITruckAdapter callback.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.ui.truck.TruckAddActivity_;
import com.melratra.ucar.personal.ui.truck.TruckInfoActivity_;
import com.melratra.ucar.personal.ui.truck.TruckStatusActivity_;
import com.melratra.ucar.personal.ui.truck.TruckTransferActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

public class TruckAdapter extends BaseAdapter<TruckInfo, TruckAdapter.MyViewHolder>{

    /**
     * Receives the recovery, return, set-current and delete taps; the adapter itself does nothing
     * else for those buttons.
     */
    private ITruckAdapter ife;
    /**
     * Signed-in account: its id decides the owner label, and it is passed on to the detail screen.
     */
    private Auth auth;

    public TruckAdapter(Activity mActivity, Auth auth, ITruckAdapter ife) {
        super(mActivity, null);
        this.auth = auth;
        this.ife = ife;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the layout params resolve while
        // leaving attachment to the RecyclerView.
        View view = mActivity.getLayoutInflater().inflate(R.layout.per_item_truck, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TruckInfo bean = list.get(position);

        /*
        * 跟车辆信息有关的显示(状态和跟身份无关) *******************************************************************/
        holder.tv_msg.setText("");
        // tv_msg is cleared just above, so a recycled card shows no message unless status 0 or 1
        // sets one. Status 0 and 1 hide the detail block and show only the status panel. Status 2,
        // and any other value, falls to the else branch and shows plate, model and VIN.
        if(bean.getStatus() == 0){

            holder.rl_context.setVisibility(View.INVISIBLE);
            holder.ll_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("审核中");
            holder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_black));
            holder.tv_msg.setText("新增车辆审核中，请耐心等待...");

        }else if(bean.getStatus() == 1){

            holder.rl_context.setVisibility(View.INVISIBLE);
            holder.ll_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText("审核未通过");
            holder.tv_status.setTextColor(mActivity.getResources().getColor(R.color.utils_red));
            holder.tv_msg.setText("未通过原因：" + bean.getRefuse());

        }else {

            holder.rl_context.setVisibility(View.VISIBLE);
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_platNumber.setText("车牌号：" + bean.getPlateNumber());
            holder.tv_model.setText("车辆型号：" + bean.getDriverModel());
            holder.tv_vin.setText("vin车辆识别码：" + bean.getVin());
        }

        /*
        * 跟车牌有关的显示(身份和transfer有关) *************************************************************/
        if (bean.getTransfer() == 0 || bean.getOwnerId().equals(auth.getId())){
            // The user counts as owner when the transfer code is 0, whatever the owner id is, or
            // when the owner id equals the signed-in id. Every other case gets the non-owner label
            // with the yellow background.
            holder.tv_identity.setText("车主");
            holder.tv_identity.setBackgroundResource(R.drawable.per_shape_circle_blue);
        }else {
            holder.tv_identity.setText("非车主");
            holder.tv_identity.setBackgroundResource(R.drawable.per_shape_circle_yellow);
        }

        // 先把所有按钮都隐藏
        setBtnDisplay(holder.tv_btn_current, null);
        setBtnDisplay(holder.tv_btn_return, null);
        setBtnDisplay(holder.tv_btn_tranfer, null);
        setBtnDisplay(holder.tv_btn_recovery, null);
        setBtnDisplay(holder.tv_btn_reload, null);
        setBtnDisplay(holder.tv_btn_delete, null);
        // Holders are recycled, so a card may still carry the buttons, tip, icon and listeners of
        // the truck it showed before. Hiding everything first makes each branch below responsible
        // only for what it turns on.
        holder.iv_status.setVisibility(View.GONE);
        holder.tv_tip.setVisibility(View.GONE);
        holder.vw_bottom.setVisibility(View.GONE);
        holder.vw_button.setVisibility(View.GONE);
        holder.ll_btns.setVisibility(View.GONE);
        // One listener instance is shared by every button on this card; it tells them apart by
        // view id.
        View.OnClickListener clickListener = getClickListener(bean);

        // Buttons appear only for status 2 and status 1; status 0 and unknown codes leave the card
        // with no buttons. Within status 2, a transfer code other than 0, 1 or 2 matches no branch
        // and also leaves everything hidden.
        if(bean.getStatus() == 2){ // 审核通过状态

            if(bean.isCurrent() && bean.getTransfer() == 0){ // 使用中(可转交)

                holder.vw_button.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.ll_btns.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.per_truck_shiyong);
                setBtnDisplay(holder.tv_btn_tranfer, clickListener);

            }else if(!bean.isCurrent() && bean.getTransfer() == 0){ // 空闲(可设为当前车辆/转交)

                holder.vw_button.setVisibility(View.VISIBLE);
                holder.ll_btns.setVisibility(View.VISIBLE);
                setBtnDisplay(holder.tv_btn_current, clickListener);
                setBtnDisplay(holder.tv_btn_tranfer, clickListener);

            }else if(!bean.isCurrent() && bean.getTransfer() == 2){ // 空闲(可设为当前车辆/退车)

                // Transfer code 2 is the only case that shows the owner's name and phone in the
                // tip, whether or not the truck is current.
                holder.vw_button.setVisibility(View.VISIBLE);

                holder.ll_btns.setVisibility(View.VISIBLE);
                setBtnDisplay(holder.tv_btn_current, clickListener);
                setBtnDisplay(holder.tv_btn_return, clickListener);
                holder.tv_tip.setVisibility(View.VISIBLE);
                holder.vw_bottom.setVisibility(View.VISIBLE);
                setTipText(holder.tv_tip, String.format(mActivity.getString(R.string.per_trucklist_master), bean.getOwnerName(), bean.getOwnerPhone()));

            }else if(bean.isCurrent() && bean.getTransfer() == 2){ // 使用中(可退车)

                holder.vw_button.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.ll_btns.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.per_truck_shiyong);
                setBtnDisplay(holder.tv_btn_return, clickListener);
                holder.tv_tip.setVisibility(View.VISIBLE);
                holder.vw_bottom.setVisibility(View.VISIBLE);
                setTipText(holder.tv_tip, String.format(mActivity.getString(R.string.per_trucklist_master), bean.getOwnerName(), bean.getOwnerPhone()));


            }else if(bean.getTransfer() == 1){ // 转让中(可恢复)

                holder.vw_button.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.VISIBLE);
                holder.ll_btns.setVisibility(View.VISIBLE);
                holder.iv_status.setImageResource(R.drawable.per_truck_zhuanjiao);
                setBtnDisplay(holder.tv_btn_recovery, clickListener);
                holder.tv_tip.setVisibility(View.VISIBLE);
                holder.vw_bottom.setVisibility(View.VISIBLE);

                // When no description is set, a phone-only template is used. Otherwise the
                // description is placed before the receiver's phone.
                if(TextUtils.isEmpty(bean.getDes())){
                    setTipText(holder.tv_tip, String.format(mActivity.getString(R.string.per_trucklist_transfer_phone), bean.getReceiverPhone()));
                }else {
                    setTipText(holder.tv_tip, String.format(mActivity.getString(R.string.per_trucklist_transfer), bean.getDes(), bean.getReceiverPhone()));
                }
            }

        }else if(bean.getStatus() == 1) { // 审核未通过状态(可重新提交和删除)

            holder.vw_button.setVisibility(View.VISIBLE);
            holder.ll_btns.setVisibility(View.VISIBLE);
            setBtnDisplay(holder.tv_btn_reload, clickListener);
            setBtnDisplay(holder.tv_btn_delete, clickListener);

        }

        // The whole card gets its own listener, separate from the button listener. Its taps are
        // ignored while transfer code is 1.
        holder.itemView.setOnClickListener(getItemClick(bean));
    }

    /**
     * Draws the first five characters at full size and the rest at 80%. For example, a
     * 20-character tip keeps characters 0–4 normal and shrinks 5–19. The formatted string must
     * therefore be at least five characters long.
     */
    private void setTipText(TextView tv, String str){

        SpannableString span = new SpannableString(str);
        int length = span.length();
        span.setSpan(new RelativeSizeSpan(0.8f), 5, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(span);
    }

    /**
     * Only the transfer and resubmit buttons are throttled and handled here. Transfer opens the
     * transfer screen with the truck id for a result under request code 1, with no animation.
     * Resubmit passes the whole TruckInfo to the add screen without expecting a result. The other
     * four buttons just forward the view and truck to ife.
     */
    private View.OnClickListener getClickListener(final TruckInfo bean){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();
                if (id == R.id.tv_btn_tranfer) {

                    MyUtils.throttleFirst(v);
                    Bundle bundle = new Bundle();
                    bundle.putString("truckId", bean.getId());
                    MyUtils.openActivityNoAnimForResult(mActivity, TruckTransferActivity_.class, bundle, 1);

                } else if (id == R.id.tv_btn_recovery) {
                    ife.recovery(v, bean);

                } else if (id == R.id.tv_btn_return) {
                    ife.returnTruck(v, bean);

                } else if (id == R.id.tv_btn_current) {
                    ife.setCurrent(v, bean);

                } else if (id == R.id.tv_btn_delete) {
                    ife.delete(v, bean);

                } else if (id == R.id.tv_btn_reload) {

                    MyUtils.throttleFirst(v);
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("truckInfo", bean);
                    MyUtils.openActivity(mActivity, TruckAddActivity_.class, bundle1);
                }
            }
        };
    }

    /**
     * A null listener hides the button and clears any listener left from an earlier bind. A
     * non-null one shows it and attaches the listener, so visibility and clickability always
     * change together.
     */
    private void setBtnDisplay(TextView btn, View.OnClickListener clickListener){

        btn.setVisibility(clickListener != null ? View.VISIBLE : View.GONE);
        btn.setOnClickListener(clickListener);
    }

    /**
     * 条目点击
     */
    private View.OnClickListener getItemClick(final TruckInfo bean){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(bean.getTransfer() == 1){ // 等待转交，不可点击
                    return;
                }

                // Status 0 and 1 open the status screen with just the truck id. Status 2 opens the
                // detail screen for a result under request code 1, passing the truck and the
                // signed-in Auth. Any other status does nothing.
                switch (bean.getStatus()){

                    case 0: // 正在审核
                    case 1: // 未通过

                        Bundle bundle = new Bundle();
                        bundle.putString("truckId", bean.getId());
                        MyUtils.openActivity(mActivity, TruckStatusActivity_.class, bundle);
                        break;

                    case 2: // 审核通过

                        Bundle bundle1 = new Bundle();
                        bundle1.putParcelable("truckInfo", bean);
                        bundle1.putParcelable("auth", auth);
                        MyUtils.openActivityForResult(mActivity, TruckInfoActivity_.class, bundle1, 1);
                        break;
                }
            }
        };
    }

    /**
     * Callback through which the host screen handles the four card actions that need more than
     * opening a screen, each getting the tapped view and its truck.
     */
    public interface ITruckAdapter{

        void recovery(View v, TruckInfo bean);
        void returnTruck(View v, TruckInfo bean);
        void setCurrent(View v, TruckInfo bean);
        void delete(View v, TruckInfo bean);

    }

    /**
     * Looks up every child view once per inflated card, so later binds only reuse these
     * references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout ll_btns;
        LinearLayout ll_status;
        ImageView iv_status;
        TextView tv_identity;
        TextView tv_platNumber;
        TextView tv_model;
        TextView tv_vin;
        TextView tv_status;
        TextView tv_msg;
        RelativeLayout rl_context;
        TextView tv_btn_current;
        TextView tv_btn_return;
        TextView tv_btn_tranfer;
        TextView tv_btn_recovery;
        TextView tv_btn_reload;
        TextView tv_btn_delete;
        TextView tv_tip;
        View vw_bottom;
        View vw_button;

        private MyViewHolder(View view) {

            super(view);

            ll_btns = view.findViewById(R.id.ll_btns);
            ll_status = view.findViewById(R.id.ll_status);
            iv_status = view.findViewById(R.id.iv_status);
            tv_identity = view.findViewById(R.id.tv_identity);
            tv_platNumber = view.findViewById(R.id.tv_platNumber);
            tv_model = view.findViewById(R.id.tv_model);
            tv_vin = view.findViewById(R.id.tv_vin);
            tv_status = view.findViewById(R.id.tv_status);
            tv_msg = view.findViewById(R.id.tv_msg);
            rl_context = view.findViewById(R.id.rl_context);
            tv_btn_current = view.findViewById(R.id.tv_btn_current);
            tv_btn_return = view.findViewById(R.id.tv_btn_return);
            tv_btn_tranfer = view.findViewById(R.id.tv_btn_tranfer);
            tv_btn_recovery = view.findViewById(R.id.tv_btn_recovery);
            tv_btn_reload = view.findViewById(R.id.tv_btn_reload);
            tv_btn_delete = view.findViewById(R.id.tv_btn_delete);
            tv_tip = view.findViewById(R.id.tv_tip);
            vw_bottom = view.findViewById(R.id.vw_bottom);
            vw_button = view.findViewById(R.id.vw_button);
        }
    }
}
