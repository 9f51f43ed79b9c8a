package com.melratra.ucar.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

/**
 * Title bar: tv_back closes the screen, tv_title shows the title and tv_right, shown only with a
 * text, is the screen's action (its host handles the tap by the id tv_right).
 */
public class MyTitle extends RelativeLayout {
    private final TextView tv_title, tv_right;

    public MyTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view and must hold tv_title, tv_right and tv_back.
        LayoutInflater.from(context).inflate(R.layout.utils_widget_title, this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.utils_MyTitle);
        setTitle(a.getString(R.styleable.utils_MyTitle_utils_title));
        // An attribute that is not set reads as null, which hides tv_right.
        setRightText(a.getString(R.styleable.utils_MyTitle_utils_rightText));
        a.recycle();
        // Hosts fade the bar through getBackground().setAlpha(), so it gets a background of its
        // own that no other view shares.
        setBackground(getBackground() == null
                ? new ColorDrawable(getResources().getColor(R.color.utils_white)) : getBackground().mutate());
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap closes only when the view's context is an Activity itself. Under any
                // wrapping context it does nothing.
                if (getContext() instanceof Activity) {
                    MyUtils.finish((Activity) getContext());
                }
            }
        });
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setRightText(String text) {
        tv_right.setText(text);
        // GONE rather than INVISIBLE, so an empty action takes no space and cannot be tapped.
        tv_right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
