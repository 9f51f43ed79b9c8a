/*
 * Shows the static activity_helps layout with no bound fields or network calls. initView only
 * configures the shared header from BaseActivity and sets its title.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;

public class HelpsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helps);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("帮助");
    }
}
