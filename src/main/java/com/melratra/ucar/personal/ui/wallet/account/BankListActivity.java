/*
 * Lists the banks passed in as an extra. Tapping one returns that bank's id under "id" with
 * RESULT_OK and closes the screen.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melratra.api.bean.card.CardList;
import com.melratra.ucar.personal.adapter.BankAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_bank")
public class BankListActivity extends BaseActivity implements BaseAdapter.IAdapter {
    @ViewById
    RecyclerView rv_list;
    @Extra
    ArrayList<CardList> list;

    @AfterViews
    public void init() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(new BankAdapter(this, list));
    }


    @Override
    public void itemClick(View view, int position) {
        MyUtils.throttleFirst(view);
        Intent intent = new Intent();
        // The position indexes the same list that was given to the adapter, so the id belongs to
        // the tapped row.
        intent.putExtra("id", list.get(position).getId());
        setResult(Activity.RESULT_OK, intent);
        MyUtils.finish(mActivity);
    }
}
