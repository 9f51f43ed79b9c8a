/*
 * Wallet small-change screen: it shows the balance from the Auth extra, loads the user's
 * withdrawal count and limits, and starts a withdrawal by WeChat, Ali or bank card. Each
 * withdrawal runs a chain of checks on the loaded limits and the cached Auth. It then either opens
 * the withdraw screen with the matching card or asks the user to verify identity or bind an
 * account. WeChat binding sends an auth request through the WeChat SDK and finishes when a
 * SendAuth.Resp arrives on the RxBus subscription made in init. That handler creates the card on
 * the server and caches the returned card list. Any change to balance or cards sets RESULT_OK for
 * the opener.
 */
package com.melratra.ucar.personal.ui.wallet.smallchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.user.PayType;
import com.melratra.api.bean.user.wallet.card.RewardTimesRsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.WalletModel;
import com.melratra.ucar.personal.model.interfaces.IWalletModel;
import com.melratra.ucar.personal.ui.wallet.AuthenticationActivity_;
import com.melratra.ucar.personal.ui.wallet.account.AddAliActivity_;
import com.melratra.ucar.personal.ui.wallet.account.AddBankCardActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.CardModel;
import com.melratra.ucar.utils.model.interfaces.ICardModel;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_smallchange")
public class SmallchangeActivity extends BaseActivity {

    @ViewById
    TextView tv_money;
    @ViewById
    TextView tv_more;
    @ViewById
    LinearLayout ll_pay;
    @Extra
    Auth data;
    /**
     * Request codes for the add-account screens; withdraw uses 1 for the withdraw screen.
     */
    private final int RQ_ADDALI = 2;
    private final int RQ_ADDBANK = 3;
    private IWXAPI mWeixinAPI;
    @Bean(WalletModel.class)
    IWalletModel walletModel;
    /**
     * Withdrawal count and limits from rewardTimes. It is null until that call succeeds, and
     * withdraw refuses to go on while it is null.
     */
    private RewardTimesRsp rewardTimesRsp;

    @AfterViews
    public void init() {
        // The payment options stay hidden until tv_more is tapped, which shows them and hides
        // itself.
        tv_more.setVisibility(View.VISIBLE);
        ll_pay.setVisibility(View.GONE);
        tv_money.setText(MyUtils.getMoney(data.getRewardAmount()));
        if (mWeixinAPI == null)
            mWeixinAPI = WXAPIFactory.createWXAPI(mActivity, ModuleHelp.getWxAppId(), false);
        // The RxBus subscription is made up front so a WeChat authorization response arriving
        // later can be handled.
        addWxAccount();
        findTimes();
    }

    @Bean(CardModel.class)
    ICardModel model;

    private void findTimes() {
        RxUtils.observable(walletModel.rewardTimes()).subscribe(new RxSubscriber<Rsp<RewardTimesRsp>>(this) {
            @Override
            protected void next(Rsp<RewardTimesRsp> rewardTimesRspRsp) {
                if (rewardTimesRspRsp != null) {
                    rewardTimesRsp = rewardTimesRspRsp.getData();
                }
            }
        });
    }

    @Click(resName = {"tv_score_suggest", "tv_right", "tv_wx", "tv_ali", "tv_more", "tv_bankCard"})
    public void click(View view) {
        MyUtils.throttleFirst(view);
        int id = view.getId();
        if (id == R.id.tv_score_suggest) {
            MyUtils.openH5Activity(this, getString(R.string.per_smallchangeSuggest), H5Url.GETRULES);
        } else if (id == R.id.tv_right) {
            MyUtils.openActivity(this, SmallchangeDetailActivity_.class, null);
        } else if (id == R.id.tv_wx) {
            // Type codes 3, 2 and 1 mean WeChat, Ali and bank card. withdraw compares them with
            // CardInfo.getCardType, and bindCard dispatches on them.
            withdraw(3);
        } else if (id == R.id.tv_ali) {
            withdraw(2);
        } else if (id == R.id.tv_bankCard) {
            withdraw(1);
        } else if (id == R.id.tv_more) {
            MyUtils.throttleFirst(view);
            ll_pay.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }
    }

    private void withdraw(int type) {
        // Checks run in a fixed order, and each failure stops the withdrawal: limits loaded, daily
        // cap, login, balance, identity, bound account.
        if (rewardTimesRsp == null || rewardTimesRsp.getRewardLimit() == null) {
            toast("没有获取到提现信息");
            return;
        }
        // The daily cap applies only when its status is 1. For example, with dailyTimes 3 a
        // rewardTimes of 3 is refused, while 2 passes.
        if (rewardTimesRsp.getRewardLimit().getDailyTimesStatus() == 1 && rewardTimesRsp.getRewardTimes() >= rewardTimesRsp.getRewardLimit().getDailyTimes()) {
            toast("你已达到今日的" + rewardTimesRsp.getRewardLimit().getDailyTimes() + "次提现次数");
            return;
        }
        Auth auth = AuthManager.geteAuth();
        // Without a cached Auth or token the screen just closes.
        if (auth == null || TextUtils.isEmpty(auth.getToken())) {
            finish();
            return;
        }
        // The balance is read from the cached Auth, not the data extra; zero or a negative amount
        // stops here.
        if (auth.getRewardAmount().compareTo(BigDecimal.ZERO) <= 0) {
            toast("没有可提现的金额");
            return;
        }
        // An empty ID number means identity is not verified. The dialog's right button opens the
        // authentication screen, and the withdrawal is dropped either way.
        if (TextUtils.isEmpty(auth.getIdNo())) {
            ConfirmDialog.showDialog(
                    mActivity,
                    "请先实名认证",
                    "提现之前需先实名认证",
                    "暂不认证",
                    "实名认证",
                    null,
                    new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            MyUtils.openActivity(SmallchangeActivity.this.mActivity, AuthenticationActivity_.class, null);
                        }
                    });
            return;
        }
        if (auth.getCards() == null || auth.getCards().size() == 0) {
            bindCard(type, auth.getRealname());
            return;
        }
        CardInfo info = null;
        // The first card whose type matches the chosen method is used. No match, like no cards at
        // all, leads to the bind dialog.
        for (CardInfo cardInfo : auth.getCards()) {
            if (cardInfo.getCardType() == type) {
                info = cardInfo;
                break;
            }
        }
        if (info == null) {
            bindCard(type, auth.getRealname());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("money", auth.getRewardAmount());
        bundle.putParcelable("cardInfo", info);
        bundle.putString("pwd", auth.getCashPassword());
        // Request code 1 routes the result to activityResult, which expects the new balance as the
        // "money" extra.
        MyUtils.openActivityForResult(mActivity, WithdrawSmallChangeActivity_.class,bundle, 1);

    }

    private void bindCard(final int type, final String realName) {
        String str = PayType.getMsg(type);
        ConfirmDialog.showDialog(
                mActivity,
                "请绑定" + str + "提现账户",
                "你当前没有绑定" + str + "，为了确保您能顺利提现，请先绑定" + str,
                "暂不绑定",
                "去绑定",
                null,
                new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        // The confirm button picks the bind flow by the same type code. Ali and
                        // bank binding pass the real name; WeChat binding does not.
                        if (type == 3)
                            bindWx();
                        else if (type == 2)
                            bindAli(realName);
                        else if (type == 1)
                            bindBank(realName);
                    }
                },
                3);
    }

    private void bindAli(String realName) {
        Bundle bundle = new Bundle();
        bundle.putString("realName", realName);
        MyUtils.openActivityForResult(mActivity, AddAliActivity_.class,bundle, RQ_ADDALI);
    }

    private void bindBank(String realName) {
        Bundle bundle = new Bundle();
        bundle.putString("realName", realName);
        MyUtils.openActivityForResult(mActivity, AddBankCardActivity_.class,bundle, RQ_ADDBANK);
    }

    private void bindWx() {
        // Without the WeChat app installed, only a toast is shown.
        if (!mWeixinAPI.isWXAppInstalled()) {
            toast("亲,你还没有安装微信哦!");
        } else {
            mWeixinAPI.registerApp(ModuleHelp.getWxAppId());
            SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope. The response does not come back here; it arrives later
            // as a SendAuth.Resp on the RxBus and is handled in addWxAccount.
            req.scope = "snsapi_userinfo";
            req.state = "www.carapp.example";
            mWeixinAPI.sendReq(req);
        }
    }

    @OnActivityResult(RQ_ADDALI)
    public void addAli(int resultCode) {
        // A successful Ali binding only marks this screen's result; the cached card list is not
        // reloaded here.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            MyUtils.delayToast(this,"绑定成功");
        }
    }

    @OnActivityResult(1)
    public void activityResult(int resultCode, @OnActivityResult.Extra BigDecimal money) {
        if (resultCode == RESULT_OK) {
            // Updates both the extra's balance and the label, so later reads of data stay in step
            // with the screen.
            data.setRewardAmount(money);
            tv_money.setText(MyUtils.getMoney(data.getRewardAmount()));
            setResult(RESULT_OK);
        }
    }

    private void addWxAccount() {
        addDisposable(RxBus
                .getDefault()
                .toFlowable(SendAuth.Resp.class)
                .subscribeWith(new MySubscriber<SendAuth.Resp>(this) {
                    @Override
                    protected void next(SendAuth.Resp resp) {
                        // The authorization code from WeChat is sent to create a type-3 card. The
                        // server's card list then replaces the cached Auth's cards, so the next
                        // withdraw finds the new account.
                        RxUtils.observable(model.create("", "", 3, resp.code))
                                .subscribe(new RxSubscriber<Rsp<ArrayList<CardInfo>>>(SmallchangeActivity.this) {
                                    @Override
                                    protected void next(Rsp<ArrayList<CardInfo>> listRsp) {
                                        Auth auth = AuthManager.geteAuth();
                                        auth.setCards(listRsp.getData());
                                        AuthManager.cacheAuth(auth);
                                        toast("绑定成功");
                                        setResult(RESULT_OK);
                                    }
                                });
                    }
                }));
    }

}
