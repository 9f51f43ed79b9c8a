/*
 * Converts points into money. onCreate starts an asynchronous request for the exchange ratio
 * before initView. initView shows the available total from the "availableScore" extra and, only
 * when that total is non-empty, watches the input so each edit recomputes the money preview as
 * points times ratio. Confirm sends the entered points to the exchange endpoint; on success it
 * shows the returned total and closes the screen. The right title button opens the score detail
 * screen.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;

import java.text.DecimalFormat;

public class AvailablePointActivity extends BaseActivity implements TextWatcher {

    @Bind(R.id.edt_exchange_score)
    EditText edt_exchange_score;
    @Bind(R.id.tv_exchange_money)
    TextView tv_exchange_money;
    @Bind(R.id.tv_total_score)
    TextView tv_total_score;

    /**
     * ratio holds the server rate as a string and stays null until getExchangeRatio succeeds.
     * totalScore is the available point count read from the intent.
     */
    String ratio, totalScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_point);
        ButterKnife.bind(this);
        getExchangeRatio();//获取兑换比例
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("积分兑换");
        setRightVisable(true);
        setRightName("查看明细");
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle.
        totalScore = getIntent().getExtras().getString("availableScore");
        if(!TextUtils.isEmpty(totalScore)){
            tv_total_score.setText(totalScore);
            edt_exchange_score.addTextChangedListener(this);
        }
    }

    @OnClick({R.id.btn_exchange_sure})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange_sure:
                // When isNull reports the entered text, no request is sent and a toast is shown
                // instead.
                if (!isNull(getStr(edt_exchange_score))) {
                    getExchange();
                } else {
                    mToast("兑换的积分不能为0！");
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //比例计算
        if (!isNull(getStr(edt_exchange_score))) {
            // Both values are parsed with Integer.valueOf, which throws NumberFormatException for
            // text that is not a whole number within int range. Exceeding the total only shows a
            // toast; the preview is still computed.
            if (Integer.valueOf(getStr(edt_exchange_score)) > Integer.valueOf(tv_total_score.getText().toString())) {
                mToast("兑换积分超限");
            }
            // Until the ratio has arrived, the preview is cleared rather than computed.
            if (ratio == null) {
                tv_exchange_money.setText("");
                return;
            }
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            // For example, 150 points at ratio "0.01" gives 1.5, which the "0.00" pattern formats
            // as "1.50", shown as "1.50 元".
            String s1 = df.format(Integer.valueOf(getStr(edt_exchange_score)) * Double.valueOf(ratio));
            tv_exchange_money.setText(s1 + " 元");
        } else {
            tv_exchange_money.setText("");
        }
    }

    @Override
    public void doNext() {
        super.doNext();
        Bundle bundle = new Bundle();
        // The detail screen receives the total under the key "totalScore", not the
        // "availableScore" key this screen reads on entry.
        bundle.putString("totalScore", String.valueOf(totalScore));
        openActivity(ScoreDetailActivity.class, bundle);
    }

    public void getExchangeRatio() {
        NetRequest.newRequest(HttpUtil.SCORE_EXCHANGE_RATE)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void Success(Return result) {

                        ratio = result.getData();
                    }

                    @Override
                    public void Error(Return result) {
                        mToast(result.getMsg());
                    }

                    @Override
                    public void requestError(String msg) {
                        mToast(msg);
                    }
                });
    }


    public void getExchange() {
        // The point count is appended to the endpoint path and sent as a GET request, with the
        // token in a header.
        NetRequest.newRequest(HttpUtil.SCORE_EXCHANGE + getStr(edt_exchange_score))
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void Success(Return result) {
                        mToast("兑换成功");

                        // The reply data becomes the new remaining total. The input's maximum
                        // length is then set to that total's digit count before the screen
                        // finishes; for example, "320" allows 3 digits.
                        tv_total_score.setText(result.getData());
                        edt_exchange_score.setFilters(new InputFilter[]{
                                new InputFilter.LengthFilter(result.getData().length())});

                        finish();
                    }

                    @Override
                    public void Error(Return result) {
                        mToast(result.getMsg());
                    }

                    @Override
                    public void requestError(String msg) {

                    }
                });
    }

}
