/*
 * Shows a single line of reduction text in its inflated layout, and hides itself entirely when
 * that text is null or empty.
 */
package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.utils.R;

public class MyOilReduce extends LinearLayout {

    private TextView tv_reduce;

    public MyOilReduce(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.utils_widget_oil_reduce, this);

        tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
    }

    public void setReduce(String string) {
        if (TextUtils.isEmpty(string))
            setVisibility(GONE);
        else {
            // A non-empty string shows the widget again, so repeated calls can switch it between
            // shown and hidden.
            setVisibility(VISIBLE);
            tv_reduce.setText(string);
        }
    }
}
