/*
 * Lists point records, one row per PointDeatil, showing the item name, the creation date and a
 * signed amount.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.user.wallet.point.PointDeatil;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class PointDetailAdapter extends BaseAdapter<PointDeatil, PointDetailAdapter.MyViewHolder> {

    public PointDetailAdapter(Activity mActivity, List<PointDeatil> list) {
        super(mActivity, list);
    }

    @Override
    public PointDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_point_detail, parent,
                false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PointDetailAdapter.MyViewHolder holder, int position) {
        final PointDeatil bean = list.get(position);

        holder.tv_title.setText(bean.getWalletItemName());

        holder.tv_time.setText(bean.getCreateDate());

        // Only positive amounts get an explicit plus sign; negative amounts keep their own minus
        // sign, and zero is shown bare. For example, 20 gives "+20", -5 gives "-5", and 0 gives
        // "0".
        String s = bean.getAmount() > 0 ? "+" + bean.getAmount() : "" + bean.getAmount();
        holder.tv_data.setText(s);
    }

    /**
     * Holds the three text views, found once when the holder is created, so binding does not
     * search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_time, tv_data;

        public MyViewHolder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
        }
    }
}
