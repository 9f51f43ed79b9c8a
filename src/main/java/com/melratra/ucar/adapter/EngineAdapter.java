/*
 * Shows each item as one CheckBox row whose text is the item's name and price, with each row's
 * tick kept by position. getView builds or reuses the box through ViewHolder, and the box's
 * listener writes every check change into checkedStates under the holder's current position. A
 * selectItem of 0 or more overrides those records so that only that row shows ticked.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melratra.ucar.bean.GoodsEntity;
import com.melratra.ucar.bean.RegularBean;

import java.util.List;

/**
 * Rows that can be ticked: the maintenance items (RegularBean) or the engine-oil products
 * (GoodsEntity), each with its price. A tap toggles the row's engine_selector; setSelectItem
 * ticks one row only.
 */
public class EngineAdapter extends BaseAdapter {

    private final Context context;
    private final List<?> list;
    /**
     * -1 means no single selection, so ticks come from checkedStates instead.
     */
    private int selectItem = -1;
    private final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public EngineAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /** A new or emptied list: no row stays ticked. */
    @Override
    public void notifyDataSetChanged() {
        // Positions may name different items after a change, so stored ticks are dropped before
        // the rows redraw.
        checkedStates.clear();
        super.notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.engine_selector = new CheckBox(context);
            // The listener reads the holder's position when the change happens, so a reused box
            // records under the row it now shows.
            final ViewHolder rowHolder = holder;
            holder.engine_selector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedStates.put(rowHolder.position, isChecked);
                }
            });
            // With the box neither clickable nor focusable, the list gets the tap as an item
            // click.
            holder.engine_selector.setClickable(false);
            holder.engine_selector.setFocusable(false);
            convertView = holder.engine_selector;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must be set before setChecked below, whose listener stores the state under this
        // position.
        holder.position = position;
        Object item = list.get(position);
        if (item instanceof RegularBean) {
            RegularBean bean = (RegularBean) item;
            holder.engine_selector.setText(bean.getMaintainItem() + "  " + bean.getMaintainPrice() + "元");
        } else if (item instanceof GoodsEntity) {
            GoodsEntity goods = (GoodsEntity) item;
            holder.engine_selector.setText(goods.getGoodsName() + "  " + goods.getProductSellPrice() + "元");
        }
        if (selectItem >= 0) {
            // With selectItem 1, row 0 gets false and row 1 true, and the listener also writes
            // both into checkedStates.
            holder.engine_selector.setChecked(position == selectItem);
        } else {
            // Positions never stored read as false.
            holder.engine_selector.setChecked(checkedStates.get(position));
        }
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox engine_selector;
        public int position;
    }
}
