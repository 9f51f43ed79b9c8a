/*
 * Renders complaint tags as pill-shaped labels in an ArrayAdapter list, reusing recycled rows
 * through a holder kept in each row view's tag. A tag whose isCurrent() is true gets the red
 * background with white text, and any other tag gets the grey border with grey text.
 */
package com.melratra.ucar.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melratra.api.bean.business.ComplaintsTagBean;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

import java.util.List;

/**
 * 标签adapter
 */
public class ComplaintTagAdapter extends ArrayAdapter<ComplaintsTagBean> {
    private Context mContext;
    private int text_grey;
    /**
     * Both colours are resolved once in the constructor rather than on every getView call.
     */
    private int text_white;
    /**
     * Holds whichever row was bound last; each getView call reassigns it before use.
     */
    ViewTagHolder mViewTagHolder;

    public ComplaintTagAdapter(Context context, List<ComplaintsTagBean> tagBeans) {
        // The layout id is 0 because getView inflates its own row layout and never uses the base
        // class's.
        super(context, 0, tagBeans);
        this.mContext = context;
        text_grey = context.getResources().getColor(R.color.utils_text_gray);
        text_white = context.getResources().getColor(R.color.utils_white);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.utils_item_tag, parent, false);
            mViewTagHolder = new ViewTagHolder(convertView);
            convertView.setTag(mViewTagHolder);
        } else {
            mViewTagHolder = (ViewTagHolder) convertView.getTag();
        }
        ComplaintsTagBean tagBean = getItem(position);
        mViewTagHolder.tv_tag.setText(MyUtils.getString(MyUtils.getString(tagBean.getTag_content())));

        // Background and text colour are both set on every bind, because a recycled row still
        // carries the styling of the tag it showed before.
        mViewTagHolder.tv_tag.setBackgroundResource(tagBean.isCurrent() ? R.drawable.utils_shape_border_circle_bg_red : R.drawable.utils_shape_border_circle_gray);
        mViewTagHolder.tv_tag.setTextColor(tagBean.isCurrent() ? text_white : text_grey);
        return convertView;
    }

    static class ViewTagHolder {
        TextView tv_tag;

        ViewTagHolder(View view) {
            tv_tag = view.findViewById(R.id.tv_tag);
        }
    }
}
