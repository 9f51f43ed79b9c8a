/*
 * Shows a list of image URLs as tiles in a RecyclerView and reports taps back to the IAdapter
 * callback given to the constructor. The inflater, list and ife fields used below come from
 * BaseAdapter. onCreateViewHolder inflates one tile layout and wraps it in a HoldView, then
 * onBindViewHolder loads the URL at that position into the holder's image.
 */
package com.melratra.ucar.business.adapter.accident;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class AccidentWaitAdapter extends BaseAdapter<String, AccidentWaitAdapter.HoldView> {

    public AccidentWaitAdapter(IAdapter ife, List<String> list) {
        super(ife, list);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_accident_image2, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView holder, int position) {
        // The URL at this position is loaded with R.drawable.utils_def passed as the default
        // drawable, and CENTER_CROP fills the tile without distorting the image.
        ImageUtil.showImage(holder.sv_image, list.get(position), R.drawable.utils_def,
            ScalingUtils.ScaleType.CENTER_CROP);
        // A fresh listener is set on every bind, so a recycled row never keeps the listener of the
        // item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ife.itemClick(view, position);
            }
        });
    }

    /**
     * Caches the SimpleDraweeView lookup so that findViewById runs once per inflated row, not on
     * every bind.
     */
    class HoldView extends RecyclerView.ViewHolder {
        SimpleDraweeView sv_image;

        public HoldView(View itemView) {
            super(itemView);
            sv_image = (SimpleDraweeView) itemView.findViewById(R.id.sv_image);
        }
    }

}
