/*
 * Renders one column of a single-choice picker over Block entries, in either brand mode or model
 * mode, chosen at construction. Brand rows show the block name and are matched by name; model rows
 * show the type with an optional speed and are matched by id. Tapping an unchecked row checks it,
 * unchecks every other row, redraws the list and reports the choice through SelectBrandListener.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.graphics.Color;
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

public class ImprovedListAdapter extends BaseAdapter<Block, ImprovedListAdapter.HoldView> {

    /**
     * Fixed for the life of the adapter; it decides both the row text and which field identifies a
     * selection.
     */
    private boolean isBrand;
    private SelectBrandListener listener;

    public interface SelectBrandListener {
        void selectBrand(String brandName);
        void selectModel(Block block);
    }

    public ImprovedListAdapter(Activity mActivity, List<Block> list, boolean isBrand,
                               SelectBrandListener listener) {
        super(mActivity, list);
        this.isBrand = isBrand;
        this.listener = listener;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_improved_list,
                parent,
                false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        Block block = list.get(position);

        int color;
        // Brand mode tints unchecked rows light blue and leaves the checked row white; model mode
        // does the reverse, with white for unchecked rows and gray for the checked one.
        if (isBrand) {
            if (!block.isCheck()) {

                color = Color.parseColor("#cde9ff");

            } else {

                color = mActivity.getResources().getColor(R.color.utils_white);
            }
        } else {
            if (!block.isCheck()) {

                color = mActivity.getResources().getColor(R.color.utils_white);

            } else {

                color = mActivity.getResources().getColor(R.color.utils_gray_bg);
            }
        }

        viewHolder.tv_text.setBackgroundColor(color);
        // A new listener is set on every bind so that it carries this row's position.
        viewHolder.tv_text.setOnClickListener(getClickListener(position));

        String text;
        if (isBrand) {

            text = block.getBlockName();

        } else {

            // Example: type A with speed 5 reads "A-5"; with an empty or null speed it reads just
            // "A".
            if (TextUtils.isEmpty(block.getSpeed())) {
                text = block.getBlockType();
            } else {
                text = block.getBlockType() + "-" + block.getSpeed();
            }
        }

        viewHolder.tv_text.setText(text);
    }

    private View.OnClickListener getClickListener(final int position) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position was fixed at bind time, so it is checked against the current list
                // before use.
                if (!MyUtils.hasItem(position, list)) {
                    return;
                }

                Block block = list.get(position);
                // Tapping the row that is already checked does nothing, so the listener is not
                // told twice about the same choice.
                if (block.isCheck()) {
                    return;
                }

                if (isBrand) {
                    // Rows are matched by name, so every row that shares the tapped name becomes
                    // checked.
                    for (Block b : list) {
                        // 选中的
                        b.setCheck(block.getBlockName().equals(b.getBlockName()));
                    }

                    // A full redraw is needed because each row's background color depends on its
                    // check flag.
                    notifyDataSetChanged();
                    listener.selectBrand(block.getBlockName());

                } else {
                    for (Block b : list) {
                        // 选中的
                        b.setCheck(b.getBlockId().equals(block.getBlockId()));
                    }

                    notifyDataSetChanged();
                    listener.selectModel(block);
                }
            }
        };
    }


    class HoldView extends RecyclerView.ViewHolder {

        TextView tv_text;

        public HoldView(View itemView) {
            super(itemView);

            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
