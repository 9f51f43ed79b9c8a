/*
 * Shows a Subsidy as a tappable banner. It stays hidden until setData fills in the image, tag and
 * end date. A tap then opens the generated DialogActDetailActivity_ with that subsidy as a
 * parcelable extra.
 */
package com.melratra.ucar.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

import java.util.Date;

public class MyAct extends LinearLayout implements View.OnClickListener {

    private View view;

    private SimpleDraweeView sv_act_image;

    private TextView tv_act_tag, tv_act_time;

    private Subsidy subsidy;

    public MyAct(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a root returns that root, so view is this layout itself and hiding it
        // hides the whole banner.
        view = inflater.inflate(R.layout.utils_act, this);

        sv_act_image = (SimpleDraweeView) view.findViewById(R.id.sv_act_image);
        tv_act_tag = (TextView) view.findViewById(R.id.tv_act_tag);
        tv_act_time = (TextView) view.findViewById(R.id.tv_act_time);
        view.setVisibility(GONE);
        view.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        MyUtils.throttleFirst(view);
        // Before setData runs there is no subsidy, so a tap opens nothing.
        if (subsidy != null) {
            Bundle bundle = new Bundle();
            // The key subsidy matches the @Extra field name in DialogActDetailActivity; the cast
            // requires the widget's context to be an Activity.
            bundle.putParcelable("subsidy", subsidy);
            MyUtils.openActivity((Activity) getContext(), DialogActDetailActivity_.class, bundle);
        }
    }

    public void setData(Subsidy subsidy) {
        this.subsidy = subsidy;
        ImageUtil.showImage(sv_act_image, subsidy.getActivityImage(), R.drawable.utils_def);
        tv_act_tag.setText(subsidy.getTag());
        // getEndTime is read as epoch milliseconds and formatted by the MyUtils year-month-day
        // formatter after a fixed label.
        tv_act_time.setText("截止日期：" + MyUtils.getSimpleDateFormatYMD().format(new Date(subsidy.getEndTime())));
        view.setVisibility(VISIBLE);
    }
}
