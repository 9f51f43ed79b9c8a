/*
 * Shows the progress of one order. init checks the login, gives orderId and auth to the presenter,
 * hooks pull-to-refresh and load-more, and builds the more-options popup. The presenter then
 * drives the screen through setTitle, setStatusAdapter, setButton, scrollToBottom and plClose.
 * Refresh, load-more and the results of request codes 1, 2 and 3 all end in pst.getData; the
 * payment result waits first, and the complaint result also shows a toast. The popup offers
 * cancelling the order and calling the service number.
 */
package com.melratra.ucar.business.ui.order;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.ProcessStatusAdapter;
import com.melratra.ucar.business.contracts.OrderProcessContract;
import com.melratra.ucar.business.presenters.OrderProcessPresenter;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "bus_activity_order_process")
public class OrderProcessActivity extends BaseActivity implements OrderProcessContract.View, OnRefreshAndMoreListener, View.OnClickListener {
    @ViewById
    RecyclerView rv_status;
    @ViewById
    NestedScrollView swipe_target;
    @ViewById
    TextView tv_name, tv_orderCode, tv_now_truck, tv_button, tv_phone;
    @ViewById
    LinearLayout ll_context, ll_carinfo;
    @ViewById
    SwipeToLoadLayout swipeToLoad;
    @Extra
    String orderId;
    @Bean(OrderProcessPresenter.class)
    OrderProcessContract.Presenter pst;
    @ColorRes
    int utils_gray, utils_white, utils_red, utils_text_gray;
    @StringRes
    String utils_servicePhone;
    /**
     * Created once by more() during init. The tv_right click relies on it existing, which holds
     * only after init passed the login check.
     */
    private PopupWindow morePop;
    private TextView cancel_order, contact_service;

    @AfterViews
    public void init() {
        Auth auth = AuthManager.geteAuth();
        // A logged-out user's screen closes before the presenter is set up.
        if (!MyUtils.isLogin(auth)) {
            finish();
            return;
        }
        pst.init(this, orderId, auth);
        swipeToLoad.setOnRefreshListener(this);
        swipeToLoad.setOnLoadMoreListener(this);
        // Starts in the refreshing state, so the indicator shows until the presenter calls
        // plClose.
        swipeToLoad.setRefreshing(true);
        more();
    }

    @Click(resName = {"iv_close_carinfo", "tv_phone", "tv_right", "tv_back"})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.iv_close_carinfo) {
            ll_carinfo.setVisibility(View.GONE);
        } else if (id == R.id.tv_phone) {
            MyUtils.throttleFirst(view);
            pst.callToRepair();
        } else if (id == R.id.tv_right) {
            MyUtils.throttleFirst(view);
            // cancelling is only offered for early order statuses
            if (pst.getOrderStatus() != -1 && pst.getOrderStatus() <= 1) {
                cancel_order.setVisibility(View.VISIBLE);
            } else {
                cancel_order.setVisibility(View.GONE);
            }
            // The drop-down is shifted left by 30dp, converted to pixels for the device density.
            morePop.showAsDropDown(view, 0 - MyUtils.dip2px(this, 30), 0);
        } else if (id == R.id.tv_back) {
            MyUtils.throttleFirst(view);
            MyUtils.finish(mActivity);
        }
    }

    @Override
    public void setTitle(String name, String orderCode, String carNum) {
        tv_name.setText(name);
        tv_orderCode.setText(orderCode);
        tv_now_truck.setText(carNum);
    }

    @Override
    public void setStatusAdapter(ProcessStatusAdapter statusAdapter) {
        // Five vertical spans, so status items are laid out five to a row.
        rv_status.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rv_status.setAdapter(statusAdapter);
    }

    @Override
    public LinearLayout getLl() {
        return ll_context;
    }

    @Override
    public void setButton(String text, View.OnClickListener clickListener) {
        tv_button.setVisibility(View.VISIBLE);
        tv_button.setText(text);
        tv_button.setOnClickListener(clickListener);
        // A null listener marks the button as inactive, with a gray background and gray text; any
        // listener gives red with white text. The button is made visible either way.
        tv_button.setBackgroundColor(clickListener == null ? utils_gray : utils_red);
        tv_button.setTextColor(clickListener == null ? utils_text_gray : utils_white);
    }

    @Override
    public TextView getBtn() {
        return tv_button;
    }

    @OnActivityResult(1)
    public void activityResult() {
        pst.getData();
    }

    @OnActivityResult(2)
    public void payResult() {
        // Reloads only after a two-second timer. The result code is not checked, so any return
        // from request 2 triggers the reload.
        Flowable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>(this, tv_button) {
                    @Override
                    protected void next(Long tick) {
                        pst.getData();
                    }
                });
    }

    @OnActivityResult(3)
    public void complaintResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            // The toast appears after 300 ms while the reload starts at once. Both happen only for
            // RESULT_OK.
            Flowable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>(this) {
                        @Override
                        protected void next(Long tick) {
                            OrderProcessActivity.this.toast("投诉成功");
                        }
                    });
            pst.getData();
        }
    }

    @Override
    public void scrollToBottom() {
        // Posting to a Handler defers the scroll until after the pending layout pass on this
        // thread, so fullScroll sees the new content height.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipe_target.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Clears both indicators, because either gesture may have started the load that just finished.
     */
    @Override
    public void plClose() {
        swipeToLoad.setLoadingMore(false);
        swipeToLoad.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        pst.getData();
    }

    @Override
    public void onRefresh() {
        pst.getData();
    }

    /**
     * The popup content is inflated without a parent. This activity listens for clicks on both
     * entries, and onClick closes the popup after either one.
     */
    private void more() {
        View view = getLayoutInflater().inflate(R.layout.bus_pop_more_commnunicate, null);
        cancel_order = (TextView) view.findViewById(R.id.tv_cancle_order);
        contact_service = (TextView) view.findViewById(R.id.tv_contact_service);
        cancel_order.setOnClickListener(this);
        contact_service.setOnClickListener(this);
        morePop = MyUtils.initPopupWindow(this, view, 100);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancle_order) {
            pst.cancelOrder();
        } else if (id == R.id.tv_contact_service) {
            MyUtils.throttleFirst(v);
            MyUtils.openCall(this, utils_servicePhone);
        }
        // Runs for every entry, including cancel, whose outcome the presenter handles.
        morePop.dismiss();
    }
}
