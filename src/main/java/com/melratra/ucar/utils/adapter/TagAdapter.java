/*
 * Shows the text of each TagBean in an ArrayAdapter list, inflating the shared tag row layout only
 * for new rows and caching its TextView in a holder stored in the view's tag. Unlike
 * ComplaintTagAdapter, it applies no selected or unselected styling.
 */
package com.melratra.ucar.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melratra.api.bean.business.oil.TagBean;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

import java.util.List;

/**
 * 标签adapter
 */
public class TagAdapter extends ArrayAdapter<TagBean> {
    private Context mContext;
    ViewTagHolder mViewTagHolder;

    public TagAdapter(Context context, List<TagBean> tagBeans) {
        // The layout id is 0 because getView inflates its own row layout and never uses the base
        // class's.
        super(context, 0, tagBeans);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.utils_item_tag, parent, false);
            mViewTagHolder = new ViewTagHolder(convertView);
            convertView.setTag(mViewTagHolder);
        } else {
            // A recycled row already carries its holder, so the findViewById lookup is skipped.
            mViewTagHolder = (ViewTagHolder) convertView.getTag();
        }
        TagBean tagBean = getItem(position);
        mViewTagHolder.tv_tag.setText(MyUtils.getString(tagBean.getTagContent()));
        return convertView;
    }

    static class ViewTagHolder {
        TextView tv_tag;

        ViewTagHolder(View view) {
            tv_tag = view.findViewById(R.id.tv_tag);
        }
    }
}
