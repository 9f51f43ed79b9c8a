/*
 * Shows Block search results as text rows. Tapping a row returns that block to the calling
 * activity as a result and closes the screen. Each row shows the block type, an optional speed and
 * the block name.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.truckInfo.Block;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class ImprovedSearchListAdapter extends BaseAdapter<Block, ImprovedSearchListAdapter.HoldView> {

    public ImprovedSearchListAdapter(Activity mActivity, List<Block> list) {
        super(mActivity, list);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_repair_improved_search,
                parent,
                false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        final Block block = list.get(position);

        String text;
        if (TextUtils.isEmpty(block.getSpeed())) {
            text = block.getBlockType();
        } else {
            text = block.getBlockType() + "-" + block.getSpeed();
        }
        // The name is appended after four spaces only when it is non-null; for example, type A,
        // speed 5 and name N give "A-5    N".
        text += block.getBlockName() == null ? "" : "    " + block.getBlockName();

        viewHolder.tv_text.setText(text);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyUtils.throttleFirst(v);
                MyUtils.closeKeyboard(mActivity);
                Intent intent = new Intent();
                // The caller reads the selection from the "block" extra, paired with RESULT_OK.
                intent.putExtra("block", block);
                mActivity.setResult(Activity.RESULT_OK, intent);
                MyUtils.finish(mActivity);
            }
        });
    }

    class HoldView extends RecyclerView.ViewHolder {

        TextView tv_text;

        public HoldView(View itemView) {
            super(itemView);

            // The root of the inflated layout is itself the TextView, so the item view is cast
            // directly; a root of any other type would throw ClassCastException here.
            tv_text = (TextView) itemView;
        }
    }
}
