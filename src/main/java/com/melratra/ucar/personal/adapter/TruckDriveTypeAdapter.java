/*
 * Shows a list of Block entries, one text row per entry with its block type. Tapping a row sets an
 * OK result on the host activity, carrying that Block and the block-type code 8, and then finishes
 * the activity.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.truckInfo.Block;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class TruckDriveTypeAdapter extends BaseAdapter<Block, TruckDriveTypeAdapter.MyViewHolder>{

    public TruckDriveTypeAdapter(Activity mActivity, List<Block> list) {
        super(mActivity, list);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.per_item_truck_textview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The Block is captured final so the click listener returns the exact entry bound to this
        // row.
        final Block block = list.get(position);
        holder.tv.setText(block.getBlockType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("block", block);
                // Code 8 is the same value TruckInfoAdapter uses for its drive-type row and for
                // opening the drive-type list.
                intent.putExtra("blockType", 8);

                // The result must be set before finishing so that the caller's onActivityResult
                // receives it.
                mActivity.setResult(Activity.RESULT_OK, intent);
                MyUtils.finish(mActivity);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv;

        private MyViewHolder(View view) {
            super(view);
            // The item layout's root must itself be a TextView; otherwise this cast throws.
            tv = (TextView) view;
        }
    }
}
