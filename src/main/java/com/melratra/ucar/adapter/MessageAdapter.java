/*
 * Shows activity entries as rows with an image loaded from a URL and an action button whose look
 * and clickability follow the entry's status. A tap on the button hands the entry's id, point
 * value and name to the CallBack supplied by the caller. getCount treats a null list as empty.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.MessageBean;
import com.melratra.ucar.view.ViewHolder;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter{
    private Context context;
    private List<MessageBean>list;
    private LayoutInflater inflater;
    CallBack callBack;
    public MessageAdapter(Context context,List<MessageBean>list,CallBack callBack){
        this.context=context;
        this.list=list;
        this.inflater= LayoutInflater.from(context);
        this.callBack = callBack;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if(v==null){
            v=inflater.inflate(R.layout.adapter_message,null);
        }
        SmartImageView ad_img= (SmartImageView) ViewHolder.get(v,R.id.ad_img);
        ImageView ad_btn= (ImageView) ViewHolder.get(v,R.id.ad_btn);
        final MessageBean bean=list.get(position);
        // The image is requested from the entry's URL on each bind, so a recycled row switches to
        // the new entry's picture.
        ad_img.setImageUrl(bean.getActivityImage());
        // Status decides the button: NOT_JOIN and UNSPLIT show the yellow image but stay inert,
        // SPLIT shows yellow and accepts taps, SPLITED shows grey and stays inert.
        if(bean.getActivityStatus().equals("NOT_JOIN")){
            ad_btn.setImageResource(R.drawable.btn_yellow_buttons);
            ad_btn.setClickable(false);
        }else if(bean.getActivityStatus().equals("UNSPLIT")){
            ad_btn.setImageResource(R.drawable.btn_yellow_buttons);
            ad_btn.setClickable(false);
        }else if(bean.getActivityStatus().equals("SPLIT")){
            ad_btn.setImageResource(R.drawable.btn_yellow_buttons);
            ad_btn.setClickable(true);
        }else if(bean.getActivityStatus().equals("SPLITED")){
            ad_btn.setImageResource(R.drawable.btn_grey_buttons);
            ad_btn.setClickable(false);
        }
        // A new listener is set on every bind. Calling setOnClickListener makes a view clickable
        // again, so the clickable flag set above is saved and restored around it.
        boolean clickable = ad_btn.isClickable();
        ad_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is final and captured per bind, so the values sent are those of the entry
                // the row currently shows.
                callBack.getPrize(bean.getXuaId(),bean.getActivityPoint(),bean.getActivityName());
            }
        });
        ad_btn.setClickable(clickable);
        return v;
    }
    public interface CallBack{
        /**
         * Receives the entry's xuaId, activityPoint and activityName, in that order, when an
         * enabled button is tapped.
         */
        public void getPrize(long xuaId,long activityPoint,String activityName);
    }
    public enum ActivityStatus{ NOT_JOIN, UNSPLIT, SPLIT,SPLITED}

}
