/*
 * Lets the driver withdraw wallet balance to a named receiving account. Click checks the typed
 * amount against the balance passed in the starting intent under "money", and checks that the
 * name, amount and account are filled. Only then does getMoney post the request with the stored
 * user id and token. A response code of 0 closes the screen, and any other code only shows a
 * failure toast.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包-余额提现
 */
public class PurseSelectActivity extends BaseActivity {
    @Bind(R.id.banks_icon)
    ImageView banks_icon;
    @Bind(R.id.bank_tel)
    EditText bank_tel;
    @Bind(R.id.back_code)
    EditText back_code;
    @Bind(R.id.back_money)
    EditText back_money;
    @Bind(R.id.bank_user)
    EditText bank_user;
    @Bind(R.id.select_sure)
    Button select_sure;
    @Bind(R.id.banks_name)
    TextView banks_name;
    @Bind(R.id.bank_no)
    EditText bank_no;
    @Bind(R.id.get_code)
    Button get_code;
    @Bind(R.id.bank_type)
    LinearLayout bank_type;

    @Bind(R.id.back_apliy_no)
    EditText back_apliy_no;
    @Bind(R.id.back_apliy_name)
    EditText back_apliy_name;
    LoadingFragment dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_select);
        ButterKnife.bind(this);
        dialog = new LoadingFragment();
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("余额提现");
    }

    @OnClick({R.id.select_sure, R.id.get_code})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.get_code:

                break;
            case R.id.select_sure:
                // The balance check runs before the emptiness checks, so it applies only when an
                // amount was typed; an empty amount passes here and is caught below. For example,
                // with a balance extra of 100, entering 120 gives the over-balance toast and
                // entering "12a" throws NumberFormatException and gives the format toast. With no
                // "money" extra the balance reads as 0, so any positive amount is refused.
                try {
                    if (!isNull(getStr(back_money))
                            && Double.parseDouble(getStr(back_money)) > getIntent().getDoubleExtra("money", 0d)) {
                        mToast("提现金额不能大于余额！");
                        return;
                    }
                } catch (NumberFormatException e) {
                    mToast("提现金额格式不正确！");
                    return;
                }
                if (isNull(getStr(back_apliy_name))) {
                    mToast("姓名不能为空！");
                    return;
                }
                if (isNull(getStr(back_money))) {
                    mToast("提现金额不能为空！");
                    return;
                }
                if (isNull(getStr(back_apliy_no))) {
                    mToast("支付宝账号不能为空！");
                    return;
                }
                getMoney();
                break;
        }
    }

    /**
     * The amount is sent as the typed text rather than the parsed number, and the trade type is a
     * fixed constant.
     */
    private void getMoney() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", new UserMessage(this).getUserId());
            jsonObject.put("reciveName", getStr(back_apliy_name));
            jsonObject.put("reciveAccount", getStr(back_apliy_no));
            jsonObject.put("tradeType", "ALIPAY");
            jsonObject.put("amount", getStr(back_money));
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/reward/v1_0_0/add")
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject)
                    .post(this, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            // Only code 0 counts as success and closes the screen; on any other
                            // code the form stays open with its values, so the user can try again.
                            if (result.getCode() == 0) {
                                mToast("提现成功，请耐心等待后台审核！");
                                PurseSelectActivity.this.finish();
                            } else {
                                mToast("提现失败!");
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
