/*
 * Shows the user's bound payout accounts in a list and leaves the list logic to an injected
 * presenter. On setup the presenter gets this view first and then the card list, and it calls back
 * setAdapter to attach its adapter. Results from child screens arrive under request codes 1, 2 and
 * 3. Only on RESULT_OK are they forwarded to the presenter, each with its own message, or null for
 * code 3.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.adapter.AccountAdapter;
import com.melratra.ucar.personal.contracts.AccountsContract;
import com.melratra.ucar.personal.presenters.AccountsPresenter;
import com.melratra.ucar.utils.BaseActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_accounts")
public class AccountsActivity extends BaseActivity implements AccountsContract.View {
    @ViewById
    RecyclerView rl_list;
    @Extra
    ArrayList<CardInfo> list;
    @Bean(AccountsPresenter.class)
    AccountsContract.Presenter pst;

    @AfterViews
    public void init() {

        // The list extra may be missing, so an empty list is put in its place and the presenter
        // never receives null.
        if (list == null) list = new ArrayList<>();
        // The view is handed over before the data, so the presenter already holds it when setList
        // runs.
        pst.init(this);
        pst.setList(list);
    }

    @Click(resName = "rl_add")
    public void click(View view) {
        pst.addBank();
    }

    @Override
    public void setAdapter(AccountAdapter adapter) {

        // Called by the presenter. Each call installs a fresh LinearLayoutManager and then the
        // adapter.
        rl_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rl_list.setAdapter(adapter);
    }

    @OnActivityResult(1)
    public void onActivityResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 passes the "unbind succeeded" text. A cancelled or failed child
            // result is ignored.
            pst.activityResult("解绑成功");
        }
    }

    @OnActivityResult(2)
    public void addAli(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            pst.activityResult("绑定成功");
        }
    }

    @OnActivityResult(3)
    public void addBANK(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 3 passes null, so no success text comes with this result.
            pst.activityResult(null);
        }
    }
}
