/*
 * Binds a list of entries, each a JSON string under key 0 of a SparseArray, to rows of
 * item_get_score_detail. getView parses that string with Gson into a RowsBean and shows its
 * creation date, item name and amount, with an icon picked by the amount's sign.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.RowsBean;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class ScoreDetailAdapter extends BaseAdapter{
    /**
     * Each element must hold a String at key 0, because getView casts it and any other type there
     * throws ClassCastException.
     */
    private List<SparseArray> listDatas;

    private Context mContext;
    private LayoutInflater inflater;

    public ScoreDetailAdapter(Context mContext, List<SparseArray> listDatas) {
        this.mContext = mContext;
        this.listDatas = listDatas;
        this.inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_get_score_detail, parent, false);
        }
        TextView tv_current_time = ViewHolder.get(convertView,R.id.tv_current_time);
        TextView tv_score_content = ViewHolder.get(convertView,R.id.tv_score_content);
        TextView tv_score_detail = ViewHolder.get(convertView,R.id.tv_score_detail);
        ImageView iv_type = ViewHolder.get(convertView,R.id.iv_type);

        // The JSON is parsed again on every bind, so a row's text always comes from the current
        // string in listDatas.
        RowsBean rowsBean = new Gson().fromJson((String)listDatas.get(position).get(0),RowsBean.class);
        tv_current_time.setText((rowsBean).getCreateDate());
        // Concatenating with an empty string formats the double, so an amount of 5 shows as "5.0"
        // and -3 as "-3.0".
        tv_score_detail.setText(rowsBean.getAmount()+"");
        String walletItemName = rowsBean.getWalletItemName();
        tv_score_content.setText(walletItemName);
        double amount = rowsBean.getAmount();
        // Positive amounts get icon_right and negative ones icon_left. An amount of exactly 0.0
        // sets no image, so a recycled view keeps the icon it had before.
        if(amount > 0.0){
            iv_type.setImageResource(R.drawable.icon_right);
        }else if(amount < 0.0){
            iv_type.setImageResource(R.drawable.icon_left);
        }
        return convertView;
    }
}
