/*
 * Lists the Repair workers passed in as the works extra and returns the one the user taps. The
 * choice goes back as the "worker" extra with RESULT_OK, after which the screen finishes.
 */
package com.melratra.ucar.business.ui.pay;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.adapter.PayRepairAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.widget.MyTitle;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "utils_activity_list2")
public class WorkListActivity extends BaseActivity implements BaseAdapter.IAdapter {
    @Extra
    ArrayList<Repair> works;
    private PayRepairAdapter adapter;
    @ViewById
    MyTitle mt_title;
    @ViewById
    RecyclerView rv_list;

    @AfterViews
    public void init() {
        mt_title.setTitle("选择技工");
        adapter = new PayRepairAdapter(this, works);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void itemClick(View v, int position) {
        // The adapter's select result decides the outcome: null keeps the screen open with no
        // result set, and any other value is returned to the caller.
        Repair select = adapter.select(position);
        if (select != null) {
            Intent i = new Intent();
            i.putExtra("worker", select);
            setResult(RESULT_OK, i);
            MyUtils.finish(this);
        }
    }
}
