/*
 * Shows the photos attached to an accident report, where each entry is an image path and the
 * literal entry "def" stands for an add-photo tile. Web and local paths are loaded with centre
 * crop. Taps on an item or on its delete icon are passed to the AccidentContract.View together
 * with the item's position.
 */
package com.melratra.ucar.business.adapter.accident;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.accident.AccidentContract;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.protocol.ProtocolUtils;

public class AccidentImageAdapter extends BaseAdapter<String,AccidentImageAdapter.HoldView> {
    private AccidentContract.View ife;

    /**
     * The adapter starts with a null list; its contents are supplied later through the base
     * adapter.
     */
    public AccidentImageAdapter(Activity mActivity, AccidentContract.View ife){
        super(mActivity,null);
        this.ife = ife;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_accident_image,parent,false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, final int position) {
        final String path = list.get(position);
        // The "def" tile shows the add-photo drawable and hides the delete icon with INVISIBLE,
        // which keeps its layout space.
        boolean def = path.equals("def");
        viewHolder.iv_delete.setVisibility(def?View.INVISIBLE:View.VISIBLE);

        if(def){
            ImageUtil.showImage(viewHolder.sv_image,R.drawable.bus_accident_photo);
        }else if (ProtocolUtils.isWeb(path)){
            ImageUtil.showImage(viewHolder.sv_image,path,R.drawable.utils_def,ScalingUtils.ScaleType.CENTER_CROP);
        }else {
            ImageUtil.showImage(viewHolder.sv_image,path, ScalingUtils.ScaleType.CENTER_CROP);
        }

        // One listener serves both the whole item and the delete icon; onClick tells them apart by
        // view id.
        View.OnClickListener clickListener = getClickListener(position);
        viewHolder.itemView.setOnClickListener(clickListener);
        viewHolder.iv_delete.setOnClickListener(clickListener);
    }

    class HoldView extends RecyclerView.ViewHolder {

        SimpleDraweeView sv_image;
        ImageView iv_delete;

        public HoldView(View view) {
            super(view);
            sv_image = (SimpleDraweeView) view.findViewById(R.id.sv_image);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }

    private View.OnClickListener getClickListener(final int position){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);

                // The position was captured at bind time, so it is checked against the current
                // list with hasItem, and the tap is dropped when that check fails.
                if(MyUtils.hasItem(position,AccidentImageAdapter.this.list)){
                    if(v.getId() == R.id.iv_delete){
                        ife.deleteImage(position);
                    }else {
                        // Tapping the "def" tile hands the literal string "def" to itemClick.
                        ife.itemClick(list.get(position));
                    }
                }
            }
        };
    }
}
