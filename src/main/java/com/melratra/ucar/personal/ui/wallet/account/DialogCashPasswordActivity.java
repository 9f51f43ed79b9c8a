/*
 * Deletes a card once the user finishes entering the wallet password. Completing the grid input in
 * `onInputFinish` sends `model.delete` with the `id_2` extra and the password. On success, the
 * server's card list replaces the cached one in `Auth`, `RESULT_OK` is set and the screen closes.
 * On error, the grid is cleared so the user can retry. The close button and the back key both go
 * through `finish`, which suppresses the transition animation.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.view.KeyEvent;
import android.view.View;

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
import com.jungly.gridpasswordview.GridPasswordView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 提现密码输入框
 */
@EActivity(resName = "per_dialog_wallet_cashpassword")
public class DialogCashPasswordActivity extends BaseActivity implements GridPasswordView.OnPasswordChangedListener {

    /**
     * Sent as the first argument of `model.delete`, together with the entered password.
     */
    @Extra
    String id_2;
    @Bean(CardModel.class)
    ICardModel model;

    @ViewById
    GridPasswordView gp_pwd;

    @AfterViews
    public void init() {
        // Registering this activity routes a completed entry to `onInputFinish`, which is what
        // fires the request.
        gp_pwd.setOnPasswordChangedListener(this);
    }

    @Click(resName = "rl_close")
    public void click(View view) {
        MyUtils.throttleFirst(view);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both animations are set to zero so the screen vanishes with no transition; every close
        // path in this class ends here.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first key-down event acts, so holding back does not call `finish` repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onTextChanged(String psw) {
    }

    @Override
    public void onInputFinish(String psw) {
        // A new request goes out every time the grid is filled, including after a cleared retry.
        RxUtils.observable(model.delete(id_2, psw)).subscribe(new RxSubscriber<Rsp<ArrayList<CardInfo>>>(this) {
            @Override
            protected void next(Rsp<ArrayList<CardInfo>> listRsp) {
                Auth auth = AuthManager.geteAuth();
                // The server's returned list becomes the cached card list, so screens reading
                // `AuthManager` see the card gone after `cacheAuth`.
                auth.setCards(listRsp.getData());
                AuthManager.cacheAuth(auth);

                setResult(RESULT_OK);
                MyUtils.finish(mActivity);
            }

            @Override
            protected void error(Throwable t) {
                super.error(t);
                // Runs after the base error handling, emptying the grid so the next full entry
                // triggers a fresh request.
                gp_pwd.clearPassword();
            }
        });
    }
}
