/*
 * Builds the truck detail screen as five fixed rows. The first four rows show brand and model,
 * read from TruckInfo, for block types 1 to 4. The last row shows the drive type under code 8. A
 * parallel list of flags, replaced through setUpdateAble, decides whether each row's title shows
 * the change label and can be tapped. A tap opens a picker screen for a result under request code
 * 1.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.melratra.api.bean.truckInfo.BlockType;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.ui.truck.ImprovedListActivity_;
import com.melratra.ucar.personal.ui.truck.TruckDriverTypeListActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.widget.MyItemTextView;

import java.util.ArrayList;
import java.util.List;

public class TruckInfoAdapter extends BaseAdapter<Integer, TruckInfoAdapter.MyViewHolder>{

    /**
     * Per-row edit flags, indexed by adapter position. They must hold at least as many entries as
     * there are rows, because onBindViewHolder reads one per position.
     */
    private List<Boolean> updateAble;
    private TruckInfo truckInfo;

    public TruckInfoAdapter(Activity mActivity, TruckInfo truckInfo) {
        super(mActivity, null);

        List<Integer> list = new ArrayList<>();
        updateAble = new ArrayList<>();
        // Rows and flags are filled together, so every position 0–4 has a flag. All start false,
        // so no row is editable until setUpdateAble is called.
        for (int i = 0; i < 5; i++){
            list.add(i);
            updateAble.add(false);
        }
        setList(list);

        this.truckInfo = truckInfo;
    }

    public void setUpdateAble(List<Boolean> updateAble){

        this.updateAble = updateAble;
        // Rebinds every row so that titles and click listeners reflect the new flags.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.per_item_truck_info, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        boolean updatable = updateAble.get(position);

        // With five rows the last position is 4, which is the drive-type row. It hides brand,
        // model and speed, and uses code 8 instead of position + 1.
        if(position == list.size() - 1){ // 驱动信息

            holder.mit_title.setTitle(setTipText(8));
            holder.mit_title.setMsg(MyUtils.getString(truckInfo.getDriveType(), updatable ? "更改" : ""));
            holder.mit_brand.setVisibility(View.GONE);
            holder.mit_model.setVisibility(View.GONE);
            holder.mit_speed.setVisibility(View.GONE);
            holder.mit_title.setOnClickListener(updatable ? getClick(8) : null);

        }else {

            // Maps position 0–3 to block types 1–4; for example, position 2 gives type 3, handled
            // by braking.
            final int blockType = position + 1;

            holder.mit_title.setTitle(setTipText(blockType));
            holder.mit_title.setMsg(MyUtils.getString(updatable ?  "更改" : ""));
            holder.mit_title.setOnClickListener(updatable ? getClick(blockType) : null);

            holder.mit_brand.setVisibility(View.VISIBLE);
            holder.mit_model.setVisibility(View.VISIBLE);
            holder.mit_brand.setTitle(BlockType.getBlockDescribe(blockType) + "品牌");
            holder.mit_model.setTitle(BlockType.getBlockDescribe(blockType) + "型号");

            // Only types 1–4 can reach this switch. Each case sets the row's brand and model
            // messages.
            switch (blockType){

                case 1:
                    engine(holder);
                    break;

                case 2:
                    gearbox(holder);
                    break;

                case 3:
                    braking(holder);
                    break;

                case 4:
                    axle(holder);
                    break;
            }
        }
    }

    private View.OnClickListener getClick(final int blockType){

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyUtils.throttleFirst(v);
                // Code 8 opens the drive-type list with no extras. Every other type opens the
                // improved list with the block type and a flag marking the caller, using the same
                // request code 1.
                if(blockType == 8){

                    MyUtils.openActivityForResult(mActivity, TruckDriverTypeListActivity_.class,
                            null, 1);
                }else {

                    Bundle bundle = new Bundle();
                    bundle.putInt("blockType", blockType);
                    bundle.putBoolean("fromTruckInfo", true);
                    MyUtils.openActivityForResult(mActivity, ImprovedListActivity_.class, bundle, 1);
                }
            }
        };
    }

    /**
     * Axle is the only block that shows the speed row and draws a line under the model. The other
     * three blocks hide speed and clear the line again, because recycled holders may still carry
     * the axle layout.
     */
    private void axle(MyViewHolder holder) {

        holder.mit_brand.setMsg(MyUtils.getString(truckInfo.getBridgeName(), "暂无"));
        holder.mit_model.setMsg(MyUtils.getString(truckInfo.getBridgeType(), "暂无"));
        holder.mit_speed.setVisibility(View.VISIBLE);
        holder.mit_model.setLine(true);
        holder.mit_speed.setMsg(MyUtils.getString(truckInfo.getBridgeSpeed(), "暂无"));
    }

    private void braking(MyViewHolder holder) {

        holder.mit_brand.setMsg(MyUtils.getString(truckInfo.getBrakeName(), "暂无"));
        holder.mit_model.setMsg(MyUtils.getString(truckInfo.getBrakeType(), "暂无"));
        holder.mit_speed.setVisibility(View.GONE);
        holder.mit_model.setLine(false);
    }

    private void gearbox(MyViewHolder holder) {

        holder.mit_brand.setMsg(MyUtils.getString(truckInfo.getTransName(), "暂无"));
        holder.mit_model.setMsg(MyUtils.getString(truckInfo.getTransType(), "暂无"));
        holder.mit_speed.setVisibility(View.GONE);
        holder.mit_model.setLine(false);
    }

    private void engine(MyViewHolder holder) {

        holder.mit_brand.setMsg(MyUtils.getString(truckInfo.getEngineName(), "暂无"));
        holder.mit_model.setMsg(MyUtils.getString(truckInfo.getEngineType(), "暂无"));
        holder.mit_speed.setVisibility(View.GONE);
        holder.mit_model.setLine(false);
    }

    /**
     * The title is the block name, with a "信息" suffix except for code 8. Type 1 gets the
     * required-before-ordering hint and every other type gets the optional hint. Both spans start
     * at the title's length, so only the hint is drawn at 80% size in red. For example, a
     * 4-character title styles characters 4 through the end.
     */
    private SpannableString setTipText(int blockType){

        String title = ((BlockType.getBlockName(blockType) + (blockType == 8 ? "" : "信息")));
        String hint = blockType == 1 ? "(下单前必选，请在整车铭牌上查看)" : "(非必填，可正常下单)";
        SpannableString span = new SpannableString(title + hint);
        span.setSpan(new RelativeSizeSpan(0.8f), title.length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.utils_red)), title.length(), span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return span;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        MyItemTextView mit_title;
        MyItemTextView mit_brand;
        MyItemTextView mit_model;
        MyItemTextView mit_speed;

        /**
         * Looks up the four rows once per inflated item, so binds only reuse these references.
         */
        private MyViewHolder(View view) {
            super(view);

            mit_title = view.findViewById(R.id.mit_title);
            mit_brand = view.findViewById(R.id.mit_brand);
            mit_model = view.findViewById(R.id.mit_model);
            mit_speed = view.findViewById(R.id.mit_speed);
        }
    }
}
