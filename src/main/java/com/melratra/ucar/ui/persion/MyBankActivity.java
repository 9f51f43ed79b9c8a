/*
 * Shows one bank card's holder name and number, parsed from the JSON string in the "info" intent
 * extra as a CarInfo, and opens UnwrapBankActivity for that card's id. onCreate must parse carInfo
 * before calling initView, because initView ends in getDetail, which reads it.
 */
package com.melratra.ucar.ui.persion;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.CarInfo;

/**
 * 功能：我的银行卡
 */
public class MyBankActivity extends BaseActivity {

    @Bind(R.id.tv_my_bank_name)
    TextView tv_my_bank_name;

    @Bind(R.id.tv_my_bank_no)
    TextView getTv_my_bank_no;
    CarInfo carInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
        ButterKnife.bind(this);
        carInfo = new Gson().fromJson(getIntent().getStringExtra("info"), CarInfo.class);
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("我的银行卡");
        setRightVisable(true);
        setRightName("解绑银行卡");
        getDetail();
    }
    @Override
    public void doNext() {
        super.doNext();
        // Only the card id is passed on, not the whole JSON that this screen received.
        startActivity(new Intent(this,UnwrapBankActivity.class).putExtra("id",carInfo.getId()));
    }

    public void getDetail(){
         tv_my_bank_name.setText(carInfo.getName());
         // A card type of "3" leaves the number field blank; any other type shows getCardNumber().
         getTv_my_bank_no.setText(carInfo.getCardType().equals("3") ? "":carInfo.getCardNumber());
    }
}
