/*
 * Presents the user's withdrawal accounts and binds new ones. init stores the view, creates the
 * WeChat API client once and subscribes to WeChat auth responses on RxBus. bindWx sends an auth
 * request, and the response that comes back through that subscription is turned into a create call
 * of card type 3. The returned cards are written into the cached Auth and shown. setList always
 * pads the list with empty entries of types 3 and 2 when they are absent. addBank and getRealName
 * gate account binding on a real-name check read from the cached Auth.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.adapter.AccountAdapter;
import com.melratra.ucar.personal.contracts.AccountsContract;
import com.melratra.ucar.personal.ui.wallet.AuthenticationActivity_;
import com.melratra.ucar.personal.ui.wallet.account.AddBankCardActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.CardModel;
import com.melratra.ucar.utils.model.interfaces.ICardModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class AccountsPresenter implements AccountsContract.Presenter, AccountAdapter.IAccountAdapter {
    /**
     * Set by AccountsPresenter_ only when its context is an Activity; used for dialogs, starting
     * activities and setting the result.
     */
    @RootContext
    Activity mActivity;
    @Bean(CardModel.class)
    ICardModel model;
    @StringRes
    String per_account_wx, per_account_ali;
    private AccountsContract.View view;
    /**
     * Created on the first setList call and reused afterwards, so the view receives its adapter
     * exactly once.
     */
    private AccountAdapter adapter;
    private IWXAPI mWeixinAPI;

    /**
     * Must run before bindWx, because mWeixinAPI is only created here; each call also adds another
     * RxBus subscription to the view's disposables.
     */
    @Override
    public void init(AccountsContract.View view) {
        this.view = view;
        if (mWeixinAPI == null)
            mWeixinAPI = WXAPIFactory.createWXAPI(mActivity, ModuleHelp.getWxAppId(), false);
        addWxAccount();
    }

    @Override
    public void setList(final ArrayList<CardInfo> list) {
        Flowable.just(list)
                .map(new Function<ArrayList<CardInfo>, List<CardInfo>>() {
                    @Override
                    public List<CardInfo> apply(@NonNull ArrayList<CardInfo> l) throws Exception {
                        boolean wx = false, ali = false;
                        if (l.size() > 0) {
                            for (CardInfo cardInfo : l) {
                                if (cardInfo.getCardType() == 2)
                                    ali = true;
                                else if (cardInfo.getCardType() == 3)
                                    wx = true;
                            }
                        }
                        if (!wx) l.add(new CardInfo(3));
                        if (!ali) l.add(new CardInfo(2));
                        return l;
                    }
                })
                .compose(MyUtils.<List<CardInfo>>applySchedulers())
                .subscribe(new MySubscriber<List<CardInfo>>() {
                    @Override
                    protected void next(List<CardInfo> cardInfos) {
                        // First delivery builds the adapter and hands it to the view; later
                        // deliveries only replace its list.
                        if (adapter == null) {
                            adapter = new AccountAdapter(mActivity, cardInfos, AccountsPresenter.this);
                            view.setAdapter(adapter);
                        } else {
                            adapter.setList(cardInfos);
                        }
                    }
                });
    }

    @Override
    public void activityResult(String msg) {
        Auth auth = AuthManager.geteAuth();
        if (auth != null) {
            setList(auth.getCards() == null ? new ArrayList<CardInfo>() : auth.getCards());
        }
        if (msg != null)
            MyUtils.delayToast(mActivity, msg, view);
        mActivity.setResult(Activity.RESULT_OK);
    }

    @Override
    public void addBank() {
        String realName = getRealName();
        if (realName != null) {
            Bundle bundle = new Bundle();
            bundle.putString("realName", realName);
            // Request code 3 identifies this launch when its result returns.
            MyUtils.openActivityForResult(mActivity, AddBankCardActivity_.class, bundle,
                    3);
        }

    }

    @Override
    public void bindWx() {
        if (!mWeixinAPI.isWXAppInstalled()) {
            view.toast("亲,你还没有安装微信哦!");
        } else {
            mWeixinAPI.registerApp(ModuleHelp.getWxAppId());
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "www.carapp.example";
            mWeixinAPI.sendReq(req);
        }
    }

    private void addWxAccount() {
        // Tying the subscription to the view's disposables limits it to the view's lifetime; every
        // Resp posted on the bus triggers a bind.
        view.addDisposable(RxBus.getDefault().toFlowable(SendAuth.Resp.class)
                .subscribeWith(new MySubscriber<SendAuth.Resp>(view) {
                    @Override
                    protected void next(SendAuth.Resp resp) {
                        // Binds the account as card type 3, using only the auth code and empty
                        // strings for the first two arguments.
                        RxUtils.observable(model.create("", "", 3, resp.code))
                                .subscribe(new RxSubscriber<Rsp<ArrayList<CardInfo>>>(view) {
                                    @Override
                                    protected void next(Rsp<ArrayList<CardInfo>> listRsp) {
                                        Auth auth = AuthManager.geteAuth();
                                        // Replaces the cached card list with the server's list,
                                        // then caches it before refreshing the UI, so
                                        // activityResult and later reads see the new card.
                                        auth.setCards(listRsp.getData());
                                        AuthManager.cacheAuth(auth);
                                        view.toast("绑定成功");
                                        setList(listRsp.getData());
                                    }
                                });
                    }
                }));
    }

    @Override
    public String getRealName() {
        Auth auth = AuthManager.geteAuth();
        if (auth != null) {
            if (TextUtils.isEmpty(auth.getIdNo())) {
                ConfirmDialog.showDialog(mActivity, "请先实名认证", "绑定提现账户之前需先实名认证",
                        "暂不认证", "实名认证", null,
                        new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                MyUtils.openActivity(mActivity, AuthenticationActivity_.class, null);
                            }
                        });
            } else {
                return auth.getRealname();
            }
        }
        return null;
    }
}
