/*
 * Lets the user add a payout account of one of three kinds, chosen in a radio group: bank card,
 * Alipay or WeChat. Choosing WeChat starts a WeChat authorization request and shows a loading
 * dialog until the response arrives through the event bus in Weixin, which keeps it in auth. The
 * confirm button checks the form and, for WeChat, requires that response before addBankCard posts
 * the account. On success the returned card list is cached in the "card" preferences, and the card
 * selection screen opens in place of this one.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.CardResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.view.LoadingDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONException;
import org.json.JSONObject;

public class BankAddActivity extends BaseActivity {

    @Bind(R.id.edt_bank_username)
    EditText edt_bank_username;/*持卡人姓名*/
    @Bind(R.id.edt_bank_no)
    EditText edt_bank_no;/*卡号*/
    @Bind(R.id.rg_card)
    RadioGroup rg_card;/*银行选择*/
    @Bind(R.id.rb_aliNo)
    RadioButton rb_aliNo;/*支付宝*/
    @Bind(R.id.rb_bankcard)
    RadioButton rb_bankcard;/*银行卡*/
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;/*微信*/
    /**
     * Account kind sent to the server. The radio listener sets 1 for bank card, 2 for Alipay and 3
     * for WeChat; it starts at 2 before any radio change.
     */
    private int cardType = 2;/*银行卡类型*/
    LoadingDialog loadingDialog;

    /**
     * Created once in onCreate. The WeChat branch of the radio listener registers the app and
     * sends the authorization request through it.
     */
    private IWXAPI mWeixinAPI;
    /**
     * Latest WeChat authorization response, set by Weixin. It stays null until one arrives, and
     * afterwards holds the last one received.
     */
    SendAuth.Resp auth;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        ButterKnife.bind(this);
        if(mWeixinAPI==null)
            mWeixinAPI = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",false);

        loadingDialog=new LoadingDialog(this);
        initView();
    }
    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("添加银行卡");
        rg_card.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets cardType and the field hint, then returns, so only one branch
                // applies per change.
                if (checkedId==rb_bankcard.getId()){
                    cardType=1;
                    edt_bank_no.setHint("银行卡号");
                    edt_bank_no.setEnabled(true);
                    return;
                }
                if (checkedId==rb_aliNo.getId()){
                    cardType=2;
                    edt_bank_no.setHint("支付宝号");
                    edt_bank_no.setEnabled(true);
                    return;
                }
                if (checkedId==rb_weixin.getId()){
                    // The WeChat account comes from authorization rather than typing, so the field
                    // is cleared and disabled. The dialog shown here is dismissed only in Weixin,
                    // when the response event arrives.
                    loadingDialog.show();
                    cardType=3;
                    edt_bank_no.setText("");
                    edt_bank_no.setHint("微信ID不可输入");
                    edt_bank_no.setEnabled(false);
                    mWeixinAPI.registerApp("YOUR_WX_APP_ID");
                    SendAuth.Req req=new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "www.carapp.example";
                    mWeixinAPI.sendReq(req);
                    return;
                }
            }
        });
    }
    /**
     * Receives the WeChat authorization response posted on the event bus. It is delivered on the
     * main thread, so the dialog can be dismissed here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void  Weixin(SendAuth.Resp auth){
        this.auth=auth;
        loadingDialog.dismiss();

    }
    @OnClick({R.id.btn_add_bank_sure})
    void onClick(View view) {
        // Both fields are read up front. For WeChat, bankNo is the cleared field's text and only
        // the name is checked.
        String bankNo = getStr(edt_bank_no);
        String username = getStr(edt_bank_username);
        switch (view.getId()) {
            case R.id.btn_add_bank_sure:/*确认*/
                if(cardType==3){
                    if (isNull(username)){
                        mToast("姓名不能为空！");
                        break;
                    }
                    // auth is null if no WeChat response has arrived yet, and addBankCard reads
                    // auth.code for type 3, so saving waits for the response.
                    if (auth == null){
                        mToast("请先完成微信授权");
                        break;
                    }
                    addBankCard(bankNo, username, cardType, auth);
                }else {
                    if (isNull(username)){
                        mToast("姓名不能为空！");
                        break;
                    }else         if (isNull(bankNo)){
                        mToast("账号不能为空");
                        break;
                    }
                    if (cardType==0){
                        break;
                    }
                    addBankCard(bankNo, username, cardType, null);
                }

                break;
        }
    }

    /**
     * 添加账号，微信账号(cardType为3)需附带授权code
     */
    private void addBankCard(String cardNumber, String name, int cardType, SendAuth.Resp auth) {
        String requestURL = HttpUtil.POST_ADD_BANK;
        String token = new UserMessage(this).getToken();
        JSONObject object = new JSONObject();
        try {
            object.put("cardNumber", cardNumber);
            object.put("name", name);
            object.put("cardType", cardType);
            // The WeChat authorization code is sent as wchatCode. onClick passes a non-null auth
            // for type 3 and null otherwise, so the code is read only when a response exists.
            if(cardType==3){
                object.put("wchatCode", auth.code);
            }
            NetRequest.newRequest(requestURL)
                    .addHeader("token", token)
                    .json(object)
                    .post(this, CardResponse.class, new RequestListener<CardResponse>() {
                        @Override
                        public void Success(CardResponse response) {
                            // The server's returned card list replaces the cached list under
                            // cardlist in the card preferences, the same key the selection screen
                            // writes.
                            SharedPreferences preferences = getSharedPreferences("card", MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("cardlist", JsonUtils.toJson(response.getData()));
                            edit.commit();
                            mToast("添加账号成功");
                            openActivity(BankSelectActvity.class);
                            finish();
                        }

                        @Override
                        public void Error(CardResponse response) {
                            // A server-side failure shows the server's message with its code
                            // appended.
                            mToast(response.getMsg() + "code=" + response.getCode());
                        }

                        @Override
                        public void requestError(String error) {
                            mToast(error);
                        }
                    });
        } catch (JSONException e) {
            // If building the JSON fails, the error is only printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
