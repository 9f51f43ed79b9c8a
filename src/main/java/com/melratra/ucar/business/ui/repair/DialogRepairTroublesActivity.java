/*
 * Shows the GoodsBean items passed in as the "list" extra in a vertical RecyclerView through
 * RepairTroubleAdapter. Tapping the close icon, tapping the top view or pressing back all end in
 * finish(), which plays the pop-hide exit animation.
 */
package com.melratra.ucar.business.ui.repair;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.RepairTroubleAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 带车维修有多个故障的
 */
@EActivity(resName = "bus_dialog_repair_troubles")
public class DialogRepairTroublesActivity extends BaseActivity {
    @ViewById
    RecyclerView rv_list;

    @Extra
    ArrayList<GoodsBean> list;
    private RepairTroubleAdapter adapter;

    @AfterViews
    public void init() {
        // A missing or empty list makes the dialog close itself.
        if (list == null || list.size() == 0)
            finish();

        adapter = new RepairTroubleAdapter(this, list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // The animation override has to follow super.finish() to replace the default exit
        // transition; 0 means no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Click(resName = {"iv_close", "vw_top"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the dialog, through finish() so the custom animation
        // plays; repeats of a held key fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
