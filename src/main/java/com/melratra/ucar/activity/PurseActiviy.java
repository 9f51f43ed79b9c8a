/*
 * Wallet screen showing the balance and points, with rows that open the withdraw and bound
 * screens. Each onResume fetches both figures from the server with the stored access token. On
 * response code 0 each figure is stored in a field and shown with a unit suffix; any other code
 * toasts the server's message.
 */
package com.melratra.ucar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Money;
import com.melratra.ucar.bean.Moneys;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;

public class PurseActiviy extends BaseActivity {
    @Bind(R.id.purse_withdraw)
    LinearLayout purse_withdraw;
    @Bind(R.id.purse_bound)
    LinearLayout purse_bound;
    @Bind(R.id.purse_score)
    TextView purse_score;
    @Bind(R.id.purse_money)
    TextView purse_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("我的钱包");
    }


    /**
     * Both rows start a new screen. When the user comes back, onResume fetches the figures again.
     */
    @OnClick({R.id.purse_withdraw, R.id.purse_bound})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.purse_withdraw:
                Intent it = new Intent(this, WithdrawActivity.class);
                startActivity(it);
                break;
            case R.id.purse_bound:
                Intent intent = new Intent(this, BoundActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a GET for type=balance. On code 0 the value goes into money and is shown with "元". A
     * network error is ignored, so the previous text stays.
     */
    private void getBalance() {
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wallet/v1_1_0/amount?type=balance")
                .addHeader("token", getSharedPreferences("user", Context.MODE_PRIVATE).getString("accessToken", ""))
                .get(this, Moneys.class, new RequestListener<Moneys>() {
                    @Override
                    public void requestSuccess(Moneys result) {
                        if (result.getCode() == 0) {
                            money = result.getData();
                            purse_money.setText(result.getData() + "元");
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                    }
                });
    }

    /**
     * Holds the last successfully fetched balance, or 0 before any success.
     */
    double money;

    /**
     * Same flow as getBalance, but for type=point and a Money response: on code 0 the value goes
     * into score and is shown with "分".
     */
    private void getBound() {
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wallet/v1_1_0/amount?type=point")
                .addHeader("token", getSharedPreferences("user", Context.MODE_PRIVATE).getString("accessToken", ""))
                .get(this, Money.class, new RequestListener<Money>() {
                    @Override
                    public void requestSuccess(Money result) {
                        if (result.getCode() == 0) {
                            score = result.getData();
                            purse_score.setText(result.getData() + "分");
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                    }
                });
    }

    long score;

    /**
     * Both requests are sent on every resume and run independently, so either one may finish
     * first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
        getBound();
    }
}
