/*
 * Shows the selected troubles of one block as removable chips in a two-column grid. A chip's close
 * button reports the block's position and the trouble's name to its parent through
 * ISelectProjectItemAdapter.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class SelectBlockItemAdapter extends BaseAdapter<Trouble, SelectBlockItemAdapter.HoldView> {
    private ISelectProjectItemAdapter ife;
    /**
     * The index of the owning block in the parent list, returned with every delete callback.
     */
    private int parentPosition;
    private int dp4, dp8;

    public SelectBlockItemAdapter(Activity mActivity, List<Trouble> list, int parentPosition, ISelectProjectItemAdapter ife) {
        super(mActivity, list);
        this.ife = ife;
        this.parentPosition = parentPosition;
        // Both pixel sizes are converted once at construction rather than on every bind.
        this.dp4 = MyUtils.dip2px(mActivity, 4);
        this.dp8 = MyUtils.dip2px(mActivity, 8);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_reapir_block_item, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView holder, final int position) {
        // An even index is the left column and gets right padding, and an odd index gets left
        // padding. The two 4dp halves make an 8dp gap between columns, and every chip gets 8dp top
        // padding.
        if (position % 2 == 0) {
            holder.itemView.setPadding(0, dp8, dp4, 0);
        } else {
            holder.itemView.setPadding(dp4, dp8, 0, 0);
        }
        Trouble bean = list.get(position);
        holder.tv_msg.setText(bean.getTrouble());
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the list when the click happens, at the position captured
                // when the row was bound.
                ife.delete(parentPosition, list.get(position).getTrouble());
            }
        });
    }

    interface ISelectProjectItemAdapter {
        void delete(int parentPosition, String troubName);
    }

    class HoldView extends RecyclerView.ViewHolder {
        TextView tv_msg;
        ImageView iv_close;

        public HoldView(View view) {
            super(view);
            tv_msg = view.findViewById(R.id.tv_msg);
            iv_close = view.findViewById(R.id.iv_close);
        }
    }
}
