/*
 * Lists the three share targets as plain text cells; the popup picks a target by row position.
 */
package com.melratra.ucar.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The share targets of the share popup, in the order its share(position) reads them: WeChat, QQ,
 * WeChat Moments.
 */
public class ShareAdapter extends BaseAdapter {

    /**
     * The index order is fixed: positions 0, 1 and 2 must stay matched to what the popup's
     * share(position) expects.
     */
    private static final String[] NAMES = {"微信", "QQ", "朋友圈"};
    private final Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused only if it is a TextView; otherwise a new one is made.
        TextView cell = view instanceof TextView ? (TextView) view : new TextView(context);
        cell.setText(NAMES[position]);
        return cell;
    }
}
