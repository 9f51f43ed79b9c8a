/*
 * Binds the nearby tire-worker list. Each entry's JSON becomes a NearTireWorkerRows, which fills
 * avatar, name with organisation, address, distance, rating, order count and a per-kilometre fee.
 * The map and phone icons are hidden on every row. Tapping a row opens
 * TireOrderCommunicateActivity with the bean under "tyreBean" and tag 1. The class also keeps a
 * static SparseBooleanArray of selections, shared by every instance and reset by each constructor,
 * and a static helper that converts pixels to dp with rounding.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.GoodsList;
import com.melratra.ucar.bean.NearTireWorkerRows;
import com.melratra.ucar.tools.DistanceUtils;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.ui.home.TireOrderCommunicateActivity;
import com.melratra.ucar.view.ViewHolder;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.widget.WxyFlowLayout;

import java.util.ArrayList;

public class NearTireWorkerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SparseArray> list;
    private LayoutInflater inflater;
    int size = 0;
    int tag = 0;
    /**
     * Static, so all instances share one map, and the latest constructor's empty map replaces any
     * earlier one.
     */
    private static SparseBooleanArray isSelected;

    public NearTireWorkerAdapter(Context context, ArrayList<SparseArray> list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new adapter always starts with no selections, and this clears selections held for any
        // other instance too.
        isSelected = new SparseBooleanArray();
    }

    private void initData() {
        // Marks each current position as unselected in the shared map.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size is called without a check.
        return list.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_neartireworker_listview, null);
        }
        final LinearLayout layout = (LinearLayout) ViewHolder.get(view, R.id.ll_tyre_detail);
        CircleImageView userHeadImg = (CircleImageView) ViewHolder.get(view, R.id.oil_adapter_userHeadImg);
        TextView tv_repairname = (TextView) ViewHolder.get(view, R.id.tv_oil_adapter_truckmessage);
        TextView tv_oil_adapter_address = (TextView) ViewHolder.get(view, R.id.tv_oil_adapter_address);
        TextView tv_distanceFee = (TextView) ViewHolder.get(view, R.id.tv_oil_adapter_refueltime);
        TextView tv_distance = (TextView) ViewHolder.get(view, R.id.tv_oil_adapter_distance);
        ImageView iv_grade = (ImageView) ViewHolder.get(view, R.id.iv_oil_adapter_grade);
        TextView tv_totalOrder = (TextView) ViewHolder.get(view, R.id.tv_oil_adapter_alternative);
        TextView view1 = (TextView) ViewHolder.get(view, R.id.tv_nearworker_content);
        WxyFlowLayout layout1 = (WxyFlowLayout) ViewHolder.get(view, R.id.fl_nearRepairman_goodlist);
        ImageView iv_oilheader_map = (ImageView) ViewHolder.get(view, R.id.iv_oilheader_map);
        // These icons are hidden on every bind, so they never show in this list even when the
        // layout is shared.
        iv_oilheader_map.setVisibility(View.GONE);
        ImageView iv_oilheader_phone = (ImageView) ViewHolder.get(view, R.id.iv_oilheader_phone);
        iv_oilheader_phone.setVisibility(View.GONE);
        SparseArray array = list.get(position);
        // Key 0 must hold a String with the worker's JSON, or the cast fails.
        final NearTireWorkerRows bean = new Gson().fromJson((String) list.get(position).get(0), NearTireWorkerRows.class);
        // With an empty image URL nothing is loaded, and a recycled view's previous worker's
        // avatar is cleared.
        if (!TextUtils.isEmpty(bean.getHeaderImg())) {
            ImageUtil.show(context, bean.getHeaderImg(), userHeadImg);
        } else {
            userHeadImg.setImageDrawable(null);
        }
        // Worker name and organisation are joined with a hyphen, for example A and B give "A-B".
        tv_repairname.setText(bean.getRealname() + "-" + bean.getOrgName());
        tv_oil_adapter_address.setText(bean.getAddress());
        tv_distance.setTextColor(context.getResources().getColor(R.color.text_grey));
        tv_distance.setText(DistanceUtils.getDistance(bean.getDistance()));
        // The worker's order feedback score is drawn into iv_grade by MyRatingBar.setRating.
        MyRatingBar.setRating(iv_grade, bean.getOrderBackScore());
        // The total order count gets the 单 suffix, so 12 shows as "12单".
        tv_totalOrder.setText(bean.getOrderTotal() + "单");
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        ArrayList<String> oilListSpecification = new ArrayList<>();
        ArrayList<String> oilListSpecification2 = new ArrayList<>();
        // The fee is cleared first, so a reused row whose worker has no showType 3 goods shows no
        // fee from an earlier worker.
        tv_distanceFee.setText("");
        if (bean.getGoodsList().size() > 0) {
            // Each goods entry is checked, but only showType 3 changes the view. With several such
            // entries the last one's text wins.
            for (int i = 0; i < bean.getGoodsList().size(); i++) {
                int type = bean.getGoodsList().get(i).getShowType();
                Boolean isShow = bean.getGoodsList().get(i).isGoods();
                // Visible type 1 goods and type 2 goods change nothing in the row.
                if (type == 1 && isShow) {
                } else if (type == 2) {
                } else if (type == 3) {
                    //每公里费用
                    tv_distanceFee.setText(bean.getGoodsList().get(i).getBrandName() + bean.getGoodsList().get(i).getPrice() + "元/公里");
                    // Brand name and price are concatenated before the per-km unit, so brand X
                    // with price 3 gives "X3元/公里".
                    tv_distanceFee.setTextColor(context.getResources().getColor(R.color.text_grey));
                }
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, TireOrderCommunicateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("tyreBean", bean);
                // Tag 1 marks this path, where the worker bean comes as a Serializable, unlike the
                // tag-2 JSON path from HistoryOrderListAdapter.
                bundle.putInt("tag", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return view;
    }

    //将px转化成dp,四舍五入
    public static int dpTpPx(Context context, int px) {
        // Dividing by density gives dp, and adding 0.5 with the sign of px before the int cast
        // truncates toward zero, which rounds half away from zero. At density 2.0, px 30 gives
        // 15.5 and then 15, px 31 gives 16, and px -31 gives -16.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((px >= 0 ? 1 : -1) * 0.5F + px / scale);
    }

    public static SparseBooleanArray getIsSelected() {
        // Returns the map shared by every instance, not one belonging to a single adapter.
        return isSelected;
    }

    public static void setIsSelected(SparseBooleanArray isSelected) {
        // Replaces the shared map for all instances at once.
        NearTireWorkerAdapter.isSelected = isSelected;
    }


}
