/*
 * Shows one row per fuel-service record and opens OilOrderCommunicateActivity for the tapped
 * record. Each list item is a SparseArray whose key 0 holds the JSON for an OilBean.RowsBean.
 * getView parses it with Gson on every bind and fills the avatar, name, plate, distance, rating,
 * order count, fuel name, price and address, and it hides the map and phone icons. The click
 * listener is set anew on each bind, so a reused row opens the record for its current position.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.OilBean;
import com.melratra.ucar.tools.DistanceUtils;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.ui.home.OilOrderCommunicateActivity;
import com.melratra.ucar.view.ViewHolder;
import com.melratra.ucar.view.CircleImageView;

import java.util.ArrayList;

public class OilAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<SparseArray<String>> list;
    private Context context;

    /**
     * The list must not be null, because getCount reads its size directly.
     */
    public OilAdapter(Context context, ArrayList<SparseArray<String>> list) {
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_oil_listview, null);
        }
        //用户头像
        CircleImageView usrheadImg = ViewHolder.get(view, R.id.oil_adapter_userHeadImg);
        //姓名
        TextView tv_trunkNumber = ViewHolder.get(view, R.id.tv_oil_adapter_truckmessage);
        //车牌号
        TextView tv_refueltime = ViewHolder.get(view, R.id.tv_oil_adapter_refueltime);
        //距离
        TextView tv_oildistance = ViewHolder.get(view, R.id.tv_oil_adapter_distance);
        //评分
        ImageView iv_grade = ViewHolder.get(view, R.id.iv_oil_adapter_grade);
        //多少单
        TextView tv_alternative = ViewHolder.get(view, R.id.tv_oil_adapter_alternative);
        //油类以及价格
        TextView tv_oilandPrice = ViewHolder.get(view, R.id.tv_oil_adapter_oilAndPrice);
        //跳转
        TextView toGasStation = ViewHolder.get(view, R.id.tv_oil_adapter_toGasStation);
        TextView tvOilType = ViewHolder.get(view, R.id.tv_oil_adapter_oilType);
        TextView tvOilAddress = ViewHolder.get(view, R.id.tv_oil_adapter_address);
        //地图
        ImageView ivHeaderMap = ViewHolder.get(view, R.id.iv_oilheader_map);
        // Both header icons are hidden on every bind, so these rows never show them.
        ivHeaderMap.setVisibility(View.GONE);
        //电话
        ImageView ivHeaderPhone = ViewHolder.get(view, R.id.iv_oilheader_phone);
        ivHeaderPhone.setVisibility(View.GONE);
        Gson gson = new Gson();
        // Only the string at key 0 is read, and a new Gson parses it each time the row is bound.
        final OilBean.RowsBean bean = gson.fromJson(list.get(position).get(0), OilBean.RowsBean.class);
        // With no header image, a recycled row's previous avatar is cleared.
        if (!TextUtils.isEmpty(bean.getHeaderImg())) {
            ImageUtil.show(context, bean.getHeaderImg(), usrheadImg);
        } else {
            usrheadImg.setImageDrawable(null);
        }
        tvOilAddress.setText(bean.getAddress());
        tv_trunkNumber.setText(bean.getRealname());
        tv_refueltime.setText(bean.getPlateNumber());
        tv_oildistance.setText(DistanceUtils.getDistance(bean.getDistance()));
        // Rating is total score divided by number of ratings, e.g. 45 / 10 gives 4.5 if both are
        // floating types. A zero count shows a rating of zero.
        MyRatingBar.setRating(iv_grade, bean.getOrderBackTimes() == 0 ? 0 : bean.getOrderBackScore() / bean.getOrderBackTimes());
        // The order total is followed by the unit 单; for example, 12 shows as 12单.
        tv_alternative.setText(bean.getOrderTotal() + "单");
        // Only the first goods entry is shown, so each record needs at least one.
        tvOilType.setText(bean.getGoodsList().get(0).getName());
        // The price reads as ¥, then the price, then 元/L; for example, a price of 7.5 shows as
        // ¥7.5元/L.
        tv_oilandPrice.setText("\u00a5" + bean.getGoodsList().get(0).getPrice() + "元/L");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parsed bean is passed as a Serializable under oilBean with tag 1.
                // OrderHistoryAdapter opens the same activity with tag 2 and a JSON string under
                // content instead.
                Intent intent = new Intent(context, OilOrderCommunicateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("oilBean", bean);
                bundle.putInt("tag", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }
}
