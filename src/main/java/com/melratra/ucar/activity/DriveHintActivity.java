/*
 * Driving-tips menu with two buttons. One opens TiretipActivity directly; the other opens
 * InstrumentActivity when a truck model is stored and otherwise sends the user to TruckAddActivity
 * first.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.util.UserMessage;

public class DriveHintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_info);
        ButterKnife.bind(this);
    }


    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("行车提示");
        isShowBtn(false);

    }

    @OnClick({R.id.imagebutton_seriousfault, R.id.imagebutton_usualfault})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.imagebutton_seriousfault:
                toNext(TiretipActivity.class);
                break;
            case R.id.imagebutton_usualfault:
                // A new UserMessage is built on each click, so the check reads the truck model as
                // stored at that moment, not as it was when the screen opened.
                UserMessage message = new UserMessage(this);
                String truckModel = message.getTruckModel();
                // With no stored truck model the user is sent to add a truck, with extras that
                // mark the entry point as "from_title" and set isTeamDriver to false.
                if (isNull(truckModel)) {
                    Intent toAddTruckActivity = new Intent(this, TruckAddActivity.class);
                    toAddTruckActivity.putExtra("jump_addtruckActivity", "from_title");
                    toAddTruckActivity.putExtra("isTeamDriver", false);
                    startActivity(toAddTruckActivity);
                } else {
                    toNext(InstrumentActivity.class);
                }
                break;
        }
    }
}
