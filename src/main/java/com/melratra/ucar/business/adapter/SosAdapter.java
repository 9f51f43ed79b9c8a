/*
 * Shows rescue service options as selectable chips, keeping the checked state on the SosRescue
 * items themselves. onBindViewHolder picks each chip's outline or filled style from its businessL1
 * and checked flag. Every tap, and every call to select with an id, goes through itemClick.
 * itemClick may first demand a logged-in user with a truck and, for some businessL2 codes, a
 * filled-in truck field; when that field is empty it opens an improvement screen instead of
 * selecting. A completed selection unchecks items of other businessL1 groups, toggles the tapped
 * item, redraws the list and notifies the ISosAdapter listener.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.sos.Business;
import com.melratra.api.bean.business.sos.SosRescue;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.Prompt;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class SosAdapter extends BaseAdapter<SosRescue,SosAdapter.HoldView> {
    private ISosAdapter ife;
    /**
     * Pixel value of 12dp, used as the side spacing and doubled for the bottom gap of each item.
     */
    private int dp8;

    public SosAdapter(Activity mActivity,List<SosRescue> list, ISosAdapter ife){
        super(mActivity,list);
        dp8 = MyUtils.dip2px(mActivity, 12);
        this.ife = ife;
    }

    /**
     * Fired after a selection change has been applied and the list redrawn; it carries no data, so
     * the listener has to read the checked flags from the list.
     */
    public interface ISosAdapter{
        void itemClick();
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_sos,parent,false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        // Side padding alternates by position: even positions get 0 left and dp8 right, odd ones
        // get dp8 left and 0 right, so position 3 has left padding only; every item gets dp8*2 at
        // the bottom.
        viewHolder.itemView.setPadding(position%2==0?0:dp8,0,position%2==0?dp8:0,dp8*2);

        final SosRescue bean = list.get(position);
        // Both stay 0 when businessL1 is neither REPAIR nor TIRE, which removes the background
        // resource and sets a fully transparent text colour.
        int bgColor = 0,tvColor = 0;
        // Unchecked items get a coloured outline with coloured text and checked ones a filled
        // shape with white text; blue is for REPAIR and red for TIRE.
        if(bean.getBusinessL1() == Business.REPAIR && !bean.isChecked()){
            bgColor =R.drawable.utils_shape_border_circle_blue_s;
            tvColor = mActivity.getResources().getColor(R.color.utils_blue);
        }else if(bean.getBusinessL1() == Business.REPAIR && bean.isChecked()){
            bgColor =R.drawable.utils_shape_button_blue_s;
            tvColor = mActivity.getResources().getColor(R.color.utils_white);
        }else if(bean.getBusinessL1() == Business.TIRE && !bean.isChecked()){
            bgColor =R.drawable.utils_shape_border_circle_red_s;
            tvColor = mActivity.getResources().getColor(R.color.utils_red);
        }else if(bean.getBusinessL1() == Business.TIRE && bean.isChecked()){
            bgColor =R.drawable.utils_shape_button_red_s;
            tvColor = mActivity.getResources().getColor(R.color.utils_white);
        }
        viewHolder.tv_title.setBackgroundResource(bgColor);
        viewHolder.tv_title.setTextColor(tvColor);

        viewHolder.tv_title.setText(bean.getTitle());
        // The listener captures this bean, so a tap acts on the item bound here rather than on a
        // position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick(bean);
            }
        });
    }

    class HoldView extends RecyclerView.ViewHolder {

        TextView tv_title;

        public HoldView(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * 选择点击
     * @param bean
     */
    private void itemClick(SosRescue bean){
        Auth auth = AuthManager.geteAuth();
        // Codes 6 and 101 need the current truck's engine name and codes 7 and 102 its TransName;
        // any other code goes straight to selection.
        switch (bean.getBusinessL2()){
            case 6:
            case 101:
                // If validateLoginAndTruck fails, the method returns without changing any
                // selection.
                if(MyUtils.validateLoginAndTruck(mActivity, auth)){
                    if(TextUtils.isEmpty(auth.getCurrentTruck().getEngineName())){
                        // Block type 1 is sent for the engine case and 2 for the TransName case;
                        // the item stays unselected and the method returns.
                        improved(1,bean.getId());
                        return;
                    }
                }else {
                    return;
                }
                break;
            case 7:
            case 102:
                if(MyUtils.validateLoginAndTruck(mActivity, auth)){
                    if(TextUtils.isEmpty(auth.getCurrentTruck().getTransName())){
                        improved(2,bean.getId());
                        return;
                    }
                }else {
                    return;
                }
                break;
        }
        // Only items from a different businessL1 group are unchecked, so several items of the same
        // group can stay checked together.
        for (SosRescue sosRescue : list){
            if(sosRescue.getBusinessL1() != bean.getBusinessL1())
                sosRescue.setChecked(false);
        }
        // Because this toggles, a second tap on a checked item unchecks it.
        bean.setChecked(!bean.isChecked());
        notifyDataSetChanged();
        ife.itemClick();
    }

    /**
     * 进入完善页面
     * @param blockType
     */
    private void improved(int blockType,String rescueId){
        // Carries the block type and rescue id to the improvement list activity, which is opened
        // with request code 1.
        Bundle bundle = new Bundle();
        bundle.putInt("blockType",blockType);
        bundle.putString("rescueId",rescueId);
        // The activity class is resolved by name at runtime; if it cannot be found, the stack
        // trace is printed and nothing opens.
        try {
            MyUtils.openActivityForResult(mActivity, Class.forName("com.melratra.ucar.personal.ui.truck.ImprovedListActivity_"),bundle,1);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private TruckInfo getTruckInfo(){
        TruckInfo truckInfo;
        Auth auth = AuthManager.geteAuth();
        if (auth != null && auth.getCurrentTruck() != null) {
            truckInfo = auth.getCurrentTruck();
        }else {
            truckInfo = null;
            Prompt.getInstance().toast(mActivity,mActivity.getString(com.melratra.ucar.utils.R.string.utils_error_carInfo));
        }
        return truckInfo;
    }

    /**
     * 自动选择 相关业务
     * @param rescueId
     */
    public void select(String rescueId){
        // A null or empty list makes this a no-op.
        if(list == null || list.size() == 0 )
            return;

        // Only the first item whose id matches is handled, through the same itemClick path as a
        // tap, so calling select for an already checked item unchecks it; an unknown id changes
        // nothing.
        for (SosRescue bean : list){
            if(bean.getId().equals(rescueId)){
                itemClick(bean);
                break;
            }
        }
    }
}
