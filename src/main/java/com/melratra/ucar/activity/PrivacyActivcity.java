/*
 * Shows a fixed privacy text, built in code rather than from a layout, inside a ScrollView so
 * longer text can scroll, with the title set in initView.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratra.ucar.base.BaseActivity;

/**
 * The privacy statement that the log-in screen links to: its text under the title bar.
 */
public class PrivacyActivcity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("我们只为提供服务收集您的手机号、车辆与行驶证信息和位置，不会向第三方出售或提供。"
                + "您可以在个人中心修改或删除这些信息。");
        // A ScrollView takes a single direct child, here the one TextView.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("隐私政策");
    }
}
