/*
 * Unbinds a WeChat or Alipay account after the user enters a password in a grid. The title follows
 * the type extra. Once the grid is filled, the account id and password are sent to the card
 * model's delete call. On success the cached Auth card list is replaced with the server's list,
 * RESULT_OK is set and the screen finishes.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.app.Activity;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.CardModel;
import com.melratra.ucar.utils.model.interfaces.ICardModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_account_delete")
public class DeleteAccountActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {
    @ViewById
    GridPasswordView gp_pwd;
    @Extra
    String id_2;
    @Extra
    int type;
    @Bean(CardModel.class)
    ICardModel model;
    @ViewById
    MyTitle mt_title;

    @AfterViews
    public void init() {
        // Type 3 shows the WeChat title. Every other value shows the Alipay title, including the
        // default 0 when the extra is missing.
        mt_title.setTitle(type == 3 ? "解绑微信" : "解绑支付宝");
        gp_pwd.setOnPasswordChangedListener(this);
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // The keyboard is closed before the request starts.
        MyUtils.closeKeyboard(mActivity);
        RxUtils.observable(model.delete(id_2, psw)).subscribe(new RxSubscriber<Rsp<ArrayList<CardInfo>>>(this) {
            @Override
            protected void next(Rsp<ArrayList<CardInfo>> listRsp) {
                Auth auth = AuthManager.geteAuth();
                // The list returned after deletion replaces the cached cards, so the removed
                // account is gone from the cached Auth.
                auth.setCards(listRsp.getData());
                AuthManager.cacheAuth(auth);
                setResult(Activity.RESULT_OK);
                MyUtils.finish(mActivity);
            }
        });

    }

}
