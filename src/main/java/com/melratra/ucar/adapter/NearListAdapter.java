/*
 * Fills nearby-station rows with an image from a URL, the name, a star rating with order count,
 * the address and a distance in kilometres. Each bind looks up the row's views and sets every
 * field from the bound NearFpageData, so recycled rows carry nothing over from their previous
 * station. A null list is reported as empty.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.NearFpageData;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.view.ViewHolder;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class NearListAdapter extends BaseAdapter {
    List<NearFpageData>list;
    LayoutInflater inflater;
    private Context context;
    public NearListAdapter(Context context, List<NearFpageData>list){
        this.list=list;
        this.context = context;
        this.inflater= LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }@Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if(v==null){
            // Inflating against the parent without attaching keeps the parent's layout parameters
            // for the row.
            v=inflater.inflate(R.layout.adapter_list_near,parent,false);
        }
        //获取附近门店图像
        SmartImageView near_station_icon= (SmartImageView) ViewHolder.get(v,R.id.near_station_icon);
        //获取附近门店名称
        TextView near_station_name=(TextView)ViewHolder.get(v,R.id.near_station_name);
        //获取门店星级
        ImageView near_station_rating= (ImageView) ViewHolder.get(v,R.id.near_station_rating);
        //获取门店评分
        TextView near_station_score=(TextView)ViewHolder.get(v,R.id.near_station_score);
        //获取门店地址
        TextView near_station_address= (TextView) ViewHolder.get(v,R.id.near_station_address);
        //获取门店距离
        TextView near_station_distance=(TextView)ViewHolder.get(v,R.id.near_station_distance);
        NearFpageData bean=list.get(position);
        //设置门店图片
        near_station_icon.setImageUrl(bean.getBillboardUrl());
        //设置门店名称
        near_station_name.setText(bean.getStationName());
        //设置门店评分
        near_station_score.setText("星级"+bean.getGradeStar()+" | "+bean.getTotalOrder()+"单");
        //设置门店星级
        MyRatingBar.setRating(near_station_rating, bean.getGradeStar());
        near_station_address.setText(bean.getStationLocation());
        //设置门店距离
        near_station_distance.setText(bean.getApartDistance()/1000.0+"km");
        return v;
    }
}
