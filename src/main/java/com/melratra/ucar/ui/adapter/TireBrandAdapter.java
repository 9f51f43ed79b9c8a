package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.Brand;

import java.util.List;

/**
 * The tyre brands to choose from (one at a time): each a cell with its name, the chosen one marked.
 */
public class TireBrandAdapter extends BaseAdapter {

    private final Context context;
    private final List<Brand> list;
    private int checkItem = -1;

    public TireBrandAdapter(Context context, List<Brand> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItem = position;
        notifyDataSetChanged();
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
    public View getView(int position, View view, ViewGroup parent) {
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        cell.setText(list.get(position).getName());
        boolean checked = position == checkItem || list.get(position).isCheck();
        cell.setBackgroundResource(checked ? R.drawable.bg_orange_button : R.drawable.bg_grey_border);
        return cell;
    }
}
