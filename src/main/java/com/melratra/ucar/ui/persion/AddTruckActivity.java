/*
 * Add-vehicle screen. It relabels its car-type text view as an orange upload prompt, and opens the
 * truck message screen when that view is tapped.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;

public class AddTruckActivity extends BaseActivity {

    @Bind(R.id.edt_carType)
    TextView edt_carType;
    @Bind(R.id.add_carInfo)
    LinearLayout add_carInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_truck);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("添加车辆");
        edt_carType.setText("上传行驶证");
        edt_carType.setTextColor(getResources().getColor(R.color.orange));
    }

    @OnClick(R.id.edt_carType)
    void Click(View v){
        switch (v.getId()){
            case R.id.edt_carType:
                openActivity(TruckMessageActivity.class);
                break;
        }
    }
}
