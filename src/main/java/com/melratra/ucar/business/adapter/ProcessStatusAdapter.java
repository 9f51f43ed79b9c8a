/*
 * Renders a five-step order progress bar as RecyclerView cells, each with an icon checkbox, a
 * label and left and right connector lines. The backing list holds one Boolean per step, where
 * true means the step is reached. The constructor starts with only the first step reached.
 * setStatus rebuilds the flags from a transaction status code and hands them to setList. Each cell
 * colors its label and left connector from its own flag, and its right connector from the next
 * step's flag.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * title : 订单进度
 */

public class ProcessStatusAdapter extends BaseAdapter<Boolean, ProcessStatusAdapter.HoldView> {

    /**
     * Labels are indexed by position, so their count must match drawables and the five flags;
     * onBindViewHolder indexes both arrays with the same position.
     */
    private String[] str = {"提交订单", "确认订单", "完成服务", "付款", "评价"};
    private Integer[] drawables = {R.drawable.bus_selector_process_status_1, R.drawable.bus_selector_process_status_2
            , R.drawable.bus_selector_process_status_3, R.drawable.bus_selector_process_status_4, R.drawable.bus_selector_process_status_5};

    /**
     * Resolved once in the constructor; blue marks reached steps and gray marks pending ones.
     */
    private int gray, blue;


    public ProcessStatusAdapter(Activity mActivity) {
        // Initial state: only the first step is reached until setStatus is called.
        super(mActivity, Arrays.asList(true, false, false, false, false));
        gray = mActivity.getResources().getColor(R.color.utils_gray);
        blue = mActivity.getResources().getColor(R.color.utils_blue);
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_process_status, parent, false);
        HoldView hv = new HoldView(view);
        return hv;
    }

    @Override
    public void onBindViewHolder(final HoldView viewHolder, final int position) {


        // Connectors are shown first and then hidden at the ends, so a recycled
        // holder moved to a middle position gets both connectors back.
        viewHolder.vw_left.setVisibility(View.VISIBLE);
        viewHolder.vw_right.setVisibility(View.VISIBLE);
        if (position == 0) {
            viewHolder.vw_left.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            viewHolder.vw_right.setVisibility(View.GONE);
        }

        viewHolder.tv_msg.setText(str[position]);
        viewHolder.cb_image.setButtonDrawable(drawables[position]);

        // The flag comes from the list held by the base adapter.
        boolean b = list.get(position);

        viewHolder.cb_image.setChecked(b);
        int color = b ? blue : gray;
        viewHolder.tv_msg.setTextColor(color);
        viewHolder.vw_left.setBackgroundColor(color);

        // The last cell has no next step, and its right connector was already hidden above.
        if (position != getItemCount() - 1) {
            boolean nextCheck = list.get(position + 1);
            // With steps 1 and 2 reached, the first cell's right line is blue and the second
            // cell's is gray, because step 3 is not reached.
            viewHolder.vw_right.setBackgroundColor(nextCheck ? blue : gray);
        }
    }


    class HoldView extends RecyclerView.ViewHolder {

        CheckBox cb_image;
        View vw_left, vw_right;
        TextView tv_msg;

        public HoldView(View view) {
            super(view);
            cb_image = (CheckBox) view.findViewById(R.id.cb_image);
            vw_left = view.findViewById(R.id.vw_left);
            vw_right = view.findViewById(R.id.vw_right);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Maps a status code to the number of steps reached, e.g. status 5 gives length 3 and flags
     * true, true, true, false, false. Codes outside 0 to 9 keep length 0, so no step is marked.
     */
    public void setStatus(int transStatus) {

        // number of leading steps shown as reached for the given status
        int length = 0;
        switch (transStatus) {
            case 0:
            case 1:
            case 9:
                length = 1;
                break;
            case 2:
            case 3:
            case 4:
                length = 2;
                break;
            case 5:
            case 6:
                length = 3;
                break;
            case 7:
                length = 4;
                break;
            case 8:
                length = 5;
                break;
        }


        List<Boolean> bs = new ArrayList<>();
        // Always builds exactly five flags, one per label.
        for (int i = 0; i < 5; i++) {
            bs.add(i < length);
        }

        // Hands the new flags to the base class through setList.
        setList(bs);

    }
}
