/*
 * Lets the user pick a payout card from the list passed in as an extra, and returns the chosen
 * CardInfo to the caller under the key "c" with RESULT_OK. A row whose id is "-1" opens the
 * add-bank-card screen instead. The card that screen returns is passed back the same way, so the
 * caller gets either an existing card or a newly added one.
 */
package com.melratra.ucar.personal.ui.wallet.smallchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.adapter.SelectBankAdapter;
import com.melratra.ucar.personal.ui.wallet.account.AddBankCardActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.widget.pullToRefresh.DividerItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_smallchange_selectbank")
public class SelectBankActivity
        extends BaseActivity
        implements BaseAdapter.IAdapter {

    /**
     * Request code that links the add-card screen to onActivityReenter.
     */
    private final int RQ_ADD = 1;

    @Extra
    ArrayList<CardInfo> list;
    @ViewById
    RecyclerView rv_list;

    @AfterViews
    public void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new DividerItemDecoration(this));
        rv_list.setAdapter(new SelectBankAdapter(this, list));
    }

    @Override
    public void itemClick(View view, int position) {
        if (MyUtils.hasItem(position, list)) {
            MyUtils.throttleFirst(view);
            // The "-1" row is the add-card entry, not a real card. It opens the add screen only
            // when the cached Auth has a non-empty real name, which is passed along as "realName";
            // otherwise the click does nothing.
            if (list.get(position).getId().equals("-1")) {
                Auth auth = AuthManager.geteAuth();
                if (auth != null && !TextUtils.isEmpty(auth.getRealname())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("realName", auth.getRealname());
                    MyUtils.openActivityForResult(mActivity, AddBankCardActivity_.class,bundle, RQ_ADD);
                }
            } else {
                back(list.get(position));
            }
        }
    }

    /**
     * Hands the card back and closes the screen. It is used both for a tapped card and for a card
     * returned from the add screen.
     */
    private void back(CardInfo c) {
        Intent intent = new Intent();
        intent.putExtra("c", c);
        setResult(RESULT_OK, intent);
        MyUtils.finish(mActivity);
    }

    @OnActivityResult(RQ_ADD)
    public void onActivityReenter(int resultCode, @OnActivityResult.Extra CardInfo card) {
        if (resultCode == RESULT_OK
                || card != null) {
            back(card);
        }
    }
}
