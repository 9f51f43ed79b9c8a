/*
 * Hosts the truck list and hands loading and list behaviour to the presenter. The presenter
 * receives this view and the auth extra in init and reaches the list widget through getListview.
 * The add button starts hidden, and the presenter decides whether to show it through showAddBtn.
 * When a screen opened with request code 1 returns RESULT_OK, the list reloads by triggering
 * pull-to-refresh.
 */
package com.melratra.ucar.personal.ui.truck;

import android.view.View;
import android.widget.TextView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.contracts.TruckListContract;
import com.melratra.ucar.personal.presenters.TruckListPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 车辆列表
 */
@EActivity(resName = "per_activity_truck_list")
public class TruckListActivity extends BaseActivity implements TruckListContract.View {
    @Extra
    Auth auth;
    @ViewById
    TextView tv_right;
    @ViewById
    PullToRefreshListView pl_list;

    @Bean(TruckListPresenter.class)
    TruckListContract.Presenter pst;

    @AfterViews
    public void init() {
        pst.init(this, auth);
        // The button is hidden until the presenter calls showAddBtn; INVISIBLE rather than GONE
        // keeps its place in the title layout.
        tv_right.setVisibility(View.INVISIBLE);
    }

    @Click(resName = "tv_right")
    public void click(View v) {
        if (v.getId() == R.id.tv_right) {
            MyUtils.throttleFirst(v);
            // The add screen is opened without a request code here, so its return does not pass
            // through transferResult.
            MyUtils.openActivity(this, TruckAddActivity_.class, null);
        }
    }

    @Override
    public PullToRefreshListView getListview() {
        return pl_list;
    }

    @Override
    public void showAddBtn(boolean show) {
        tv_right.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @OnActivityResult(1)
    public void transferResult(int result) {
        if (result == RESULT_OK) {
            // Starts the pull-to-refresh state, which reloads the list after a transfer or another
            // change made by a child screen.
            pl_list.setRefreshing();//刷新列表
        }
    }
}
