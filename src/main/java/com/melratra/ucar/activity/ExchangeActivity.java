/*
 * Points exchange screen: the available balance arrives as the "score" long extra and is shown, a
 * text watcher echoes each entry and warns when ten times the entry exceeds that balance, and the
 * confirm button checks the entry's format before posting the exchange with the user id and token.
 * On a zero result code the screen finishes; otherwise the server message is toasted. The loading
 * dialog field is shared between the request and its callbacks.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.PointResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换界面
 */
public class ExchangeActivity extends BaseActivity {
    @Bind(R.id.exchange_score)
    EditText exchange_score;
    @Bind(R.id.exchange_money)
    TextView exchange_money;
    @Bind(R.id.exchange_sure)
    Button exchange_sure;
    @Bind(R.id.all_score)
    TextView all_score;
    //判断兑换的积分是否超限
    long scoreNumber;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        all_score.setText(getIntent().getLongExtra("score",0)+"");
        // A missing extra defaults to 0, so any positive entry then triggers the over-limit toast.
        scoreNumber =  getIntent().getLongExtra("score",0);
        inputChange();
    }

    //监听输入框中输入的数值。
    private void inputChange(){
        exchange_score.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = exchange_score.getText().toString();
                if(!isNull(input)){
                    Long score;
                    try {
                        // The limit check compares ten times the typed value with the balance:
                        // with a balance of 50, typing 6 gives 60 > 50 and warns, while typing 5
                        // gives 50 and does not.
                        score = Long.valueOf(input) * 10;
                    } catch (NumberFormatException e) {
                        return; // refused with a message on exchange
                    }
                    if(score > scoreNumber){
                        // Dividing by ten restores the typed number, so "007" is displayed as 7 in
                        // both branches.
                        exchange_money.setText((score/10) + "");
                        mToast("您兑换的积分超限");
                    }
                    else {
                        exchange_money.setText((score/10) + "");
                    }
                }

            }
        });
    }

    @OnClick(R.id.exchange_sure)
    void Click(View v){
        switch (v.getId()){
            case R.id.exchange_sure:
                if(isNull(getStr(exchange_score))){
                    mToast("兑换积分不能为空!");
                }
                else {
                   try {
                       // The parsed value is discarded; this only checks the format, and credits()
                       // reads the field again.
                       Long.parseLong(getStr(exchange_score));
                   } catch (NumberFormatException e) {
                       mToast("兑换积分格式不正确!");
                       break;
                   }
                   credits();
                }
                break;
        }
    }

    public void credits(){
        // A new dialog is created for each request, and both callbacks dismiss it.
        dialog = new LoadingDialog(this);
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",new UserMessage(this).getUserId());
            // The same ×10 scaling as the watcher is applied to the amount sent to the server.
            jsonObject.put("exchangePoint",Long.valueOf(getStr(exchange_score)) * 10);
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver"+"/wallet/v1_1_0/point/exchange")
                    .json(jsonObject)
                    .addHeader("token",new UserMessage(this).getToken())
                    .post(this, PointResponse.class, new RequestListener<PointResponse>() {
                        @Override
                        public void requestSuccess(PointResponse result) {
                            dialog.dismiss();
                            // Only code 0 counts as success and closes the screen; any other code
                            // shows the server's message and leaves the input in place.
                            if(result.getCode() == 0){
                               mToast("积分兑换成功!");
                               finish();
                            }else {
                                mToast(result.getMsg());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            // A network error only closes the dialog, so the user gets no toast
                            // and can press confirm again.
                            dialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("积分兑换");
        isShowBtn(true);
        setBtn_next("帮助");
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        // Opens the help screen without closing this one.
        toNext(HelpsActivity.class);
    }
}
