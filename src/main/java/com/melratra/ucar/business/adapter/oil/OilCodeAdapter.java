/*
 * Shows oiler codes (OilerCode items) as checkable tags in an AdapterView list. It reuses recycled
 * rows through a holder kept in the view tag. Each row's text comes from MyUtils.getString applied
 * to the code, and its checked state mirrors bean.isCheck(). This adapter never changes those
 * flags itself, so the code that owns the list must update them and refresh the adapter.
 */
package com.melratra.ucar.business.adapter.oil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melratra.api.bean.org.OilerCode;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseListAdapter;

import java.util.List;

public class OilCodeAdapter extends BaseListAdapter<OilerCode> {

    public OilCodeAdapter(Context context, List<OilerCode> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates bus_item_oil_dialog only when no recycled view exists. The same layout is used
        // by OilGunAdapter, and both look up R.id.tv_tag as a CheckBox.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_item_oil_dialog, parent, false);
            mViewTagHolder = new ViewTagHolder(convertView);
            convertView.setTag(mViewTagHolder);
        } else {
            mViewTagHolder = (ViewTagHolder) convertView.getTag();
        }

        final OilerCode bean = getItem(position);

        mViewTagHolder.tv_tag.setText(MyUtils.getString(bean.getOilerCode()));
        // Set on every bind so that a recycled CheckBox never keeps the state of the item it
        // showed before.
        mViewTagHolder.tv_tag.setChecked(bean.isCheck());
        return convertView;
    }

    /**
     * Reassigned on each getView call, so it only ever refers to the holder of the last bound row.
     */
    ViewTagHolder mViewTagHolder;

    static class ViewTagHolder {
        CheckBox tv_tag;

        ViewTagHolder(View view) {
            tv_tag = (CheckBox) view.findViewById(R.id.tv_tag);
        }
    }
}
