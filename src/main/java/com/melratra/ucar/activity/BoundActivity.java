/*
 * Runs the points-wallet screen. Each time it resumes it requests the point balance and the point
 * history, then shows the balance as text and the history through a BoundAdapter. The balance is
 * also kept in score so the convert button can pass it to ExchangeActivity. Only the history
 * request shows the loading dialog.
 */
package com.melratra.ucar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.BoundAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BoundResponse;
import com.melratra.ucar.bean.Money;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

public class BoundActivity extends BaseActivity {
    @Bind(R.id.purse_convert_list)
    ListView purse_convert_list ;
    @Bind(R.id.d_purse_score)
    TextView d_purse_score ;
    /**
     * Created in onCreate, before onResume first calls getMoneyList, which shows it.
     */
    LoadingDialog dialog ;
    /**
     * Holds the last balance from a code-0 response and stays 0 until one arrives, so tapping
     * convert before then passes 0.
     */
    long score ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
    }
    /**
     * 通过网络请求获取积分余额
     */
    private void getBound(){
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wallet/v1_1_0/amount?type=point")
                .addHeader("token",getSharedPreferences("user", Context.MODE_PRIVATE).getString("accessToken", ""))
                .get(this, Money.class, new RequestListener<Money>() {
                    @Override
                    public void requestSuccess(final Money result) {
                        if(result.getCode() == 0) {
                            // Saved together with the text so that Click sends the same value the
                            // user sees.
                            score = result.getData();
                            d_purse_score.setText(""+result.getData());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // Only transport failures show a toast; a response with a non-zero code
                        // leaves the previous balance and text unchanged.
                        mToast("服务器异常");
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("");
        setTitleBg(1);
    }

    @OnClick(R.id.purse_convert)
    void Click(View v) {
        switch (v.getId()) {
            case R.id.purse_convert:
                Intent intent = new Intent(this, ExchangeActivity.class);
                intent.putExtra("score",score);
                startActivity(intent);
                break;
        }
    }
    /**
     * 通过网络请求获取积分列表数据
     */
    public void getMoneyList() {
        // Shown before the request and dismissed in both callbacks, so it closes on success, on a
        // non-zero code and on error.
        dialog.show();
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/wallet/v1_1_0/point/list")
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, BoundResponse.class, new RequestListener<BoundResponse>() {
                    @Override
                    public void requestSuccess(final BoundResponse result) {
                        dialog.dismiss();
                        if(result.getCode() == 0) {
                            // A new adapter is built for each response, so each resume replaces
                            // the list contents instead of appending to them.
                            BoundAdapter adapter = new BoundAdapter(BoundActivity.this, result.getData());
                            purse_convert_list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        dialog.dismiss();
                    }
                });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Running both requests here instead of in onCreate refreshes the balance and history
        // whenever the user returns, for example from ExchangeActivity.
        getMoneyList();
        getBound();

    }
}
