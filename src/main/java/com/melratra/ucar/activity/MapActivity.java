/*
 * Shows a maintenance station from the "data" extra: one text line with its name and location
 * above a Baidu MapView that fills the rest of the screen. The layout is built in code rather than
 * from a resource. The activity forwards its resume, pause and destroy to the map.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.NearFpageData;

/**
 * The map of a maintenance station (the "data" extra, a NearFpageData): the map at the
 * station, with its name and address under it.
 */
public class MapActivity extends BaseActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NearFpageData station = (NearFpageData) getIntent().getSerializableExtra("data");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setPadding(32, 24, 32, 24);
        // Without the extra the label stays empty, but the map is still built and shown.
        if (station != null) {
            text.setText(station.getStationName() + "\n" + station.getStationLocation());
        }
        layout.addView(text);
        mapView = new MapView(this, null);
        // A height of 0 with weight 1 lets the map take all the height the text line leaves.
        layout.addView(mapView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("保养站位置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own super calls, and resumed only
        // after super.onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
