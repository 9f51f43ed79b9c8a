/*
 * Shows the address AppApplication holds from the last location fix, with a button that calls
 * AppApplication.Location() and then shows the address again. The address is read once when the
 * screen is built and once per tap.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.base.BaseActivity;

/**
 * Where the fuel is to be brought: the address of the last fix, which a tap locates anew.
 */
public class MapViewActivity extends BaseActivity {

    private TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        address = new TextView(this);
        address.setPadding(32, 24, 32, 24);
        address.setText(AppApplication.getAddress());
        Button locate = new Button(this);
        locate.setText("重新定位");
        locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set from getAddress right after Location() returns, so it shows
                // whatever address is stored at that moment.
                AppApplication.Location();
                address.setText(AppApplication.getAddress());
            }
        });
        layout.addView(address);
        layout.addView(locate);
        setContentView(layout);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("送油地址");
    }
}
