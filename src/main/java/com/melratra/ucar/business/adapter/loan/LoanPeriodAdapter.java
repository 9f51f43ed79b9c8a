/*
 * Feeds loan-period choices (Kv items) into an AdapterView as checkable tags, with at most one
 * checked at a time. getView draws each item's key with a period suffix and its check flag.
 * check(position) rewrites the flags in the shared list and refreshes every row. Selection state
 * lives on the Kv objects themselves, so any other holder of the same list sees the changes.
 */
package com.melratra.ucar.business.adapter.loan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melratra.api.bean.Kv;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.adapter.BaseListAdapter;

import java.util.List;

public class LoanPeriodAdapter extends BaseListAdapter<Kv> {

    public LoanPeriodAdapter(Context context, List<Kv> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is offered. A recycled view gets back
        // the holder stored in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_item_loan_period, parent, false);
            mViewTagHolder = new ViewTagHolder(convertView);
            convertView.setTag(mViewTagHolder);
        } else {
            mViewTagHolder = (ViewTagHolder) convertView.getTag();
        }

        final Kv bean = getItem(position);

        // The key is shown with the suffix 期 appended. For example, a key of "12" displays as
        // "12期".
        mViewTagHolder.tv_tag.setText(bean.getKey() + "期");
        mViewTagHolder.tv_tag.setChecked(bean.isCheck());
        return convertView;
    }

    /**
     * Walks the whole list, checking only the item at position and unchecking all others. It then
     * returns that item's key. With a null or empty list, nothing changes and no refresh happens.
     * A position outside 0..size-1 unchecks everything, still triggers a refresh, and returns
     * null.
     */
    public String check(int position) {
        String id = null;
        List<Kv> list = getmList();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setCheck(true);
                    id = list.get(i).getKey();
                } else {
                    list.get(i).setCheck(false);
                }
            }
            // Needed because only the models changed. Without it, the visible checkboxes would
            // keep their old state until they are rebound.
            notifyDataSetChanged();
        }
        return id;
    }

    /**
     * Shared scratch field that each getView call reassigns. It points only at the holder of the
     * row most recently bound.
     */
    ViewTagHolder mViewTagHolder;

    static class ViewTagHolder {
        CheckBox tv_tag;

        ViewTagHolder(View view) {
            tv_tag = (CheckBox) view.findViewById(R.id.tv_tag);
        }
    }
}
