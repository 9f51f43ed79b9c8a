/*
 * Shows each ServiceItem as a CheckBox row labeled with its name. Selection is recorded on the
 * item through setCheck and in a static SparseBooleanArray keyed by position, which the
 * constructor resets to all false. getView attaches a listener for the current position that
 * updates both records and restyles the box. It then sets the box from the item's isCheck, which
 * fires that listener whenever the state changes.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.ServiceItem;
import com.melratra.ucar.util.JsonUtils;

import java.util.List;

public class TireProjectAdapter extends BaseAdapter {

    private Context context = null;
    private List<ServiceItem> list;
    private LayoutInflater inflater = null;
    /**
     * Static, so every instance shares it and each new adapter replaces it. Other classes read it
     * through getIsSelected.
     */
    private static SparseBooleanArray isSelected;

    public TireProjectAdapter(Context context, List<ServiceItem> list) {
        this.list = list;
        this.context = context;

        inflater = LayoutInflater.from(context);

        isSelected = new SparseBooleanArray();
        initData();
    }

    /**
     * Marks positions 0 through size-1 as unselected, so a three-item list gets keys 0, 1 and 2.
     * An empty list leaves the map empty.
     */
    private void initData() {
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Stored in the row's tag, so findViewById runs only when a row is first inflated.
     */
    static public class ViewHolder {
        public CheckBox cb_tireProject;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_item_tireproject, null);
            holder = new ViewHolder();
            holder.cb_tireProject = (CheckBox) view
                    .findViewById(R.id.cb_tireproject);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final ServiceItem sItem = list.get(position);
        holder.cb_tireProject.setText(sItem.getName());
        System.out.println(JsonUtils.toJson(list)+"========================");

        // The new listener replaces the recycled row's old one before setChecked below runs.
        // Because of that, a change is recorded for this position and not for the position the
        // view showed earlier.
        holder.cb_tireProject
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {

                        // Checked rows get white text on an orange background. Unchecked rows get
                        // black text on a grey border.
                        if (isChecked) {
                            isSelected.put(position, true);
                            setIsSelected(isSelected);
                            list.get(position).setCheck(true);
                            holder.cb_tireProject.setTextColor(context.getResources().getColor(R.color.white));
                            holder.cb_tireProject.setBackgroundResource(R.drawable.bg_orange_button);
                        } else {
                            isSelected.put(position, false);
                            setIsSelected(isSelected);
                            list.get(position).setCheck(false);
                            holder.cb_tireProject.setTextColor(context.getResources().getColor(R.color.black));
                            holder.cb_tireProject.setBackgroundResource(R.drawable.bg_grey_border);
                        }

                    }

                });

        // The item's own flag decides the box state, so selections survive scrolling even as views
        // are reused.
        if (list.get(position).isCheck()) {
            holder.cb_tireProject.setChecked(true);
        } else if (!list.get(position).isCheck()) {
            holder.cb_tireProject.setChecked(false);
        }

        return view;
    }

    public static SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(SparseBooleanArray isSelected) {
        TireProjectAdapter.isSelected = isSelected;
    }

}
