/*
 * Withdraws the user's reward balance to a chosen payout card. On start it reads the balance from
 * the intent and the cached card list from preferences, and shows the card marked current. A card
 * picked on the selection screen arrives as a CardEventBus event and replaces it. Confirming
 * checks the amount against the balance and opens a password popup, or sends the user to set a
 * password first. The popup calls showName, which posts the withdrawal using the stored card id.
 */
package com.melratra.ucar.ui.persion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.eventbean.CardEventBus;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.widget.PasswordPopWindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面
 */
public class WithdrawalActivity extends BaseActivity implements PasswordPopWindow.NameClick {
    @Bind(R.id.tv_bank_username)
    TextView tv_bank_username;
    @Bind(R.id.ll_bank_default)
    LinearLayout ll_bank_default;
    @Bind(R.id.btn_withdrawal_sure)
    Button btn_withdrawal_sure;
    @Bind(R.id.tv_bank_userno)
    TextView tv_bank_userno;
    @Bind(R.id.edt_withdrawal_money)
    EditText edt_withdrawal_money;
    @Bind(R.id.tv_withdrawal_totalmoney)
    TextView tv_withdrawal_totalmoney;
    @Bind(R.id.tv_add_bank)
    TextView tv_add_bank;
    @Bind(R.id.tv_bank_type)
    TextView tv_bank_type;
    /**
     * Created anew on each valid confirm; it reports the entered password back through showName.
     */
    PasswordPopWindow passwordPopWindow;
    /**
     * Cached card list; it stays null when the cached text fails to parse, and Click then sends
     * the user to add a card.
     */
    JSONArray jsonArray;
    String name,cardNumber;
    /**
     * carId is the card sent with the withdrawal and is 0 until a card is loaded or picked;
     * cardType is only ever set to 2 or 3 by Type.
     */
    int carId,cardType;
    /**
     * Raw balance text from the intent; it may be null and is parsed only when confirming.
     */
    String rewardAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
        initView();
        // Registered after initView, so the views a card event updates are already bound;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        //进入页面，获取默认银行卡信息
        getDefaultCard();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("余额提现");
        setRightVisable(true);
        setRightName("查看明细");
        // The activity must be started with an extras Bundle, or this line throws
        // NullPointerException.
        rewardAmount = this.getIntent().getExtras().getString("rewardAmount");
        tv_withdrawal_totalmoney.setText(rewardAmount);
    }
    @Override
    public void doNext() {
        super.doNext();
        // Without a balance extra, the right-hand "details" button does nothing.
        if(rewardAmount!=null) {
            Intent i = new Intent(this, RewordDetailActivity.class);
            startActivity(i);
        }
    }

    @OnClick({R.id.btn_withdrawal_sure, R.id.ll_bank_default, R.id.tv_add_bank})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_default:
            case R.id.tv_add_bank:    //选择银行卡或添加银行卡
                // With at least one cached card, the selection screen opens with tag 2; otherwise
                // the add-card screen opens.
                if (jsonArray != null && jsonArray.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 2);
                    openActivity(BankSelectActvity.class, bundle);
                } else
                    openActivity(BankAddActivity.class);
                break;
            case R.id.btn_withdrawal_sure:    //提交提现申请
                String edt_money = getStr(edt_withdrawal_money);
                // Empty input, text that does not parse as a number and values of 0 or below are
                // rejected.
                double money;
                try {
                    money = Double.valueOf(edt_money);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                // A total that was not given, or given as "null" before the wallet loaded, refuses
                // every amount.
                double total;
                try {
                    // For example, "100.50" gives 100.5, while null or "abc" gives -1, so any
                    // positive amount fails the next check.
                    total = rewardAmount == null ? -1 : Double.valueOf(rewardAmount);
                } catch (NumberFormatException e) {
                    total = -1;
                }
                if(!edt_money.equals("")&&!(money<=0)){
                    // An amount equal to the total passes, for example 100 out of 100; larger
                    // amounts, or any amount when no total was given, are refused.
                    if(!(money>total)){
                        // The popup opens when either the cash password from UserMessage or the
                        // "password" value in the "user" preferences is reported present by
                        // isNull.
                        if(!isNull(new UserMessage(this).getcashPassword())||!isNull(getSharedPreferences("user",0).getString("password",""))){
                                passwordPopWindow=new PasswordPopWindow(this,this);
                                passwordPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                passwordPopWindow.showPopupWindow(btn_withdrawal_sure);
                        }else
                            openActivity(NewPassWordActivity.class); //判断是否设置过密码
                    }else
                        mToast("提现金额不能大于总额");

                }else
                    mToast("亲，请输入提现金额");


            default:
                break;
        }
    }

    //获取卡信息
    public void getDefaultCard() {
        int tag = 0;
        try {
            // An empty or malformed "cardlist" throws JSONException here, which skips the loop and
            // the visibility update and leaves jsonArray unchanged.
            jsonArray = new JSONArray(getSharedPreferences("card", 0).getString("cardlist", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A missing "isCurrent" key also throws and stops the loop; if several cards are
                // current, the last one fills the fields.
                if (jsonObject.getBoolean("isCurrent")) {    //判断是否设置过默认银行卡
                    tv_bank_type.setVisibility(View.VISIBLE);
                    tag++;
                    tv_bank_username.setText(jsonObject.getString("name"));
                    //当卡类型为3时表示，微信
                    tv_bank_userno.setText(jsonObject.getString("cardType").equals("3") ? "" : jsonObject.getString("cardNumber"));
                    Type(jsonObject.getString("cardType"));
                    name = jsonObject.getString("name");
                    cardNumber = jsonObject.getString("cardNumber");
                    carId = jsonObject.getInt("id");
                }
            }
            if (tag == 0) {
                ll_bank_default.setVisibility(View.VISIBLE);
                tv_add_bank.setVisibility(View.GONE);
            } else {
                ll_bank_default.setVisibility(View.VISIBLE);
                tv_add_bank.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    //提交提现申请
    public void postWithdrawal(String cashPassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The amount is sent as the raw text from the field, not as the parsed double checked
            // in Click.
            jsonObject.put("amount", getStr(edt_withdrawal_money));
            // This is the id of the current card or of the last card picked; it is 0 if neither
            // was set.
            jsonObject.put("cardId", carId);
            jsonObject.put("cashPassword", cashPassword);
            NetRequest.newRequest(HttpUtil.WALLET_REWARD).addHeader("token", new UserMessage(this).getToken()).json(jsonObject).post(this, Return.class, new RequestListener<Return>() {
                @Override
                public void Success(Return result) {
                    // Only WeChat and Alipay have a success toast; the screen closes after success
                    // whatever the card type.
                    if(cardType==3)
                        mToast("提现至微信,请您耐心等待");
                    else if(cardType==2)
                        mToast("提现至支付宝，请您耐心等待");
                    finish();
                }

                @Override
                public void Error(Return result) {
                    // The message shown is the one the server returned.
                    mToast(result.getMsg());
                }

                @Override
                public void requestError(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * eventbus 接收事件 选择银行卡页面选择的实体类
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void cardEventBus(CardEventBus cardEventBus) {
        // The picked card replaces the stored id, name and number, so the next withdrawal uses it.
        carId = cardEventBus.getId();
        name = cardEventBus.getName();
        cardNumber = cardEventBus.getCardNumber();
        tv_bank_username.setText(name);
        // For a WeChat card the number field is not cleared, so the previous card's number stays
        // visible.
        if(!cardEventBus.getCardType().equals("3"))
            tv_bank_userno.setText(cardNumber);
        Type(cardEventBus.getCardType());
    }

    //卡类型
    private void Type(String type){
        // Only "3" and "2" are recognised; any other type leaves both the label and cardType as
        // they were.
        if (type.equals("3")){
            tv_bank_type.setText("微信");
            cardType=3;
        } else if(type.equals("2")){
            tv_bank_type.setText("支付宝");
            cardType=2;
        }
    }

    /**
     * 回调 提交交易密码
     */
    @Override
    public void showName(String name) {
        // Receives the password typed in the popup and checks the amount field again before
        // posting.
        if(isNull(getStr(edt_withdrawal_money)))
            mToast("输入金额不能为空！");
        else
            postWithdrawal(name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from delivering card events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
