/*
 * Builds one list row per TwoRegularBean, each a bare CheckBox whose text is the item name, two
 * spaces, its price and "元". A row is made once and then recycled: its ViewHolder sits in the
 * view's tag, so a reused row is found again without a new CheckBox. Beans that report
 * isForceChosen() are shown ticked. The list is kept as passed in, so the row count follows its
 * current size.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.melratra.ucar.bean.TwoRegularBean;

import java.util.List;

/**
 * The second-level maintenance items, each with its price, to tick; the items that must be done
 * come ticked.
 */
public class TwoAdapter extends BaseAdapter {

    private final Context context;
    private final List<TwoRegularBean> list;

    public TwoAdapter(Context context, List<TwoRegularBean> list) {
        this.context = context;
        this.list = list;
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
            // Click and focus are turned off so a tap on the row goes to the list's own item
            // handling instead of toggling the box directly.
            holder.engine_selector.setClickable(false);
            holder.engine_selector.setFocusable(false);
            convertView = holder.engine_selector;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TwoRegularBean bean = list.get(position);
        // For an item "Filter" priced 80 the row reads "Filter  80元".
        holder.engine_selector.setText(bean.getMaintainItem() + "  " + bean.getMaintainPrice() + "元");
        if (bean.isForceChosen()) {
            holder.engine_selector.setChecked(true);
        }
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox engine_selector;
    }
}
