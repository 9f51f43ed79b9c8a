/*
 * Runs the paged truck list screen. init builds a TruckAdapter with this presenter as its callback
 * and registers the presenter as the list's refresh and load-more listener. Each page load updates
 * the paging state, shows or hides the add button, and records the truck flagged as current on the
 * shared Auth, then posts it on RxBus. Row actions call the truck model and, on success, ask the
 * list to refresh. Recycling and returning a truck both ask for confirmation first.
 */
package com.melratra.ucar.personal.presenters;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageReq;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.TruckListRespon;
import com.melratra.ucar.personal.adapter.TruckAdapter;
import com.melratra.ucar.personal.contracts.TruckListContract;
import com.melratra.ucar.personal.model.TruckModel;
import com.melratra.ucar.personal.model.interfaces.ITruckModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 车辆维护
 */
@EBean
public class TruckListPresenter implements TruckListContract.Presenter, OnRefreshAndMoreListener, TruckAdapter.ITruckAdapter {
    private TruckListContract.View mView;

    @RootContext
    Activity mActivity;

    @Bean(TruckModel.class)
    ITruckModel truckModel;

    private TruckAdapter adapter;
    /**
     * Paging state returned by MyUtils.findPage; it is null until the first page loads, and
     * onLoadMore reads the current page from it.
     */
    private PageData pageData;
    /**
     * The same object is given to the adapter, and findPage changes its current truck in place.
     */
    private Auth auth;

    @Override
    public void init(TruckListContract.View view, Auth auth) {
        this.mView = view;
        this.auth = auth;

        adapter = new TruckAdapter(mActivity, auth, this);
        MyUtils.initList(mView.getListview(), adapter, this);
    }

    private void findPage(final int pageNo) {
        // Without an Auth, no request is made.
        if(auth != null) {
            PageReq bean = new PageReq();
            bean.setCurrentPage(pageNo);
            RxUtils.observable(truckModel.findList(bean))
                    .subscribe(new RxSubscriber<Rsp<TruckListRespon<TruckInfo>>>(mView, true, false) {
                        @Override
                        protected void next(Rsp<TruckListRespon<TruckInfo>> bean) {
                            if(bean == null || bean.getData() == null){
                                return;
                            }

                            // MyUtils.findPage receives the previous paging state and the
                            // requested page number along with the list, adapter and response, and
                            // its result replaces pageData.
                            pageData = MyUtils.findPage(pageData, pageNo, mView.getListview(), adapter, bean.getData());

                            List<TruckInfo> list = bean.getData().getRows();

                            // This runs before the empty-list check, so even a page with no rows
                            // updates the add button.
                            mView.showAddBtn(bean.getData().getReview() == 0);//是否有审核中的车辆

                            // An empty page returns before any current-truck handling, so even on
                            // page 1 the Auth keeps whatever current truck it already had and
                            // nothing is posted.
                            if (list == null || list.size() == 0) {
                                return;
                            }

                            // The current truck is cleared on the first page, so if no row is
                            // flagged as current, no stale truck from an earlier load stays on auth.
                            if (pageNo == 1) {
                                auth.setCurrentTruck(null);
                            }
                            TruckInfo currentTruck = null;
                            for (TruckInfo info : list) {
                                // The first row flagged as current wins, and the Auth is cached
                                // only when such a row is found; clearing on page 1 with no
                                // flagged row is not cached.
                                if (info.isCurrent()) {
                                    currentTruck = info;
                                    auth.setCurrentTruck(currentTruck);

                                    AuthManager.cacheAuth(auth);

                                    break;
                                }
                            }

                            // An empty TruckInfo is posted when there is no current truck. For
                            // example, if page 2 has no flagged row, the truck set while loading
                            // page 1 is posted again.
                            RxBus.getDefault().post(auth.getCurrentTruck() == null ? new TruckInfo() : auth.getCurrentTruck());
                        }

                        @Override
                        protected void finish() {
                            super.finish();
                            // The list view's close is called after every page request handled by
                            // this subscriber, whether it was a refresh or a load-more.
                            mView.getListview().close();
                        }
                    });
        }
    }

    @Override
    public void onLoadMore() {
        if(MyUtils.pageHasNext(mActivity, pageData, mView.getListview())){
            // For example, once page 2 has loaded, the next call requests page 3.
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads from page 1, which also resets the current truck as described
        // in findPage.
        findPage(1);
    }

    @Override
    public void recovery(final View v, final TruckInfo bean) {
        // Only the right-hand button has a listener, so the recycle call runs only when the user
        // confirms.
        ConfirmDialog.showDialog(mActivity,
                "确定回收车辆",
                "回收车辆后接收人将不能继续使用该车辆，确定要回收吗？",
                "暂不回收",
                "立即回收",
                null,
                new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        RxUtils.observable(truckModel.recycle(bean.getId()))
                                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mView, v) {
                                    @Override
                                    protected void next(Rsp<ReqResponse> bean) {
                                        // Inside next, bean is the response and shadows the
                                        // TruckInfo parameter. A false result shows an alert and
                                        // leaves the list as it is.
                                        if (bean.getData().isResult()) {
                                            mView.toast("操作成功");
                                            mView.getListview().setRefreshing();
                                        } else {
                                            ConfirmDialog.showAlert(mActivity,
                                                    "暂不能回收车辆",
                                                    "抱歉，您的车辆对方正在进行业务订单，请稍候对方结束订单以后再回收。",
                                                    "知道了",
                                                    null);

                                        }
                                    }
                                });
                    }
                });
    }
    /**
     * Used only when returnTruck's give-back request reports a false result; confirming opens the
     * main screen with the orderCenter flag set.
     */
    private void showDialog(){
        ConfirmDialog.showDialog(mActivity,
                "提示",
                "您有一个正在进行中的订单，请结束订单之后归还车辆",
                "暂不归还",
                "前往订单中心",
                null,
                new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("orderCenter", true);
                            // The main activity is looked up by class name, and a failed lookup
                            // only prints the stack trace.
                            MyUtils.openActivityNoAnim(mActivity,
                                    Class.forName("com.melratra.ucar.ui.MainActivity_"),
                                    bundle);

                            // Called right after starting the activity so these animations replace
                            // the default transition.
                            mActivity.overridePendingTransition(R.anim.utils_activity_finish_in, R.anim.utils_activity_finish_out);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void returnTruck(final View v, final TruckInfo bean) {
        // Here the button order is swapped compared with recovery: the left button confirms the
        // return, so the action is attached through OnLeftListener and the right listener is null.
        ConfirmDialog.showDialog(mActivity,
                "确定归还车主",
                "归还车辆后你将不能继续使用该车辆在货车兄弟享受服务，确定要归还吗？",
                "立即归还",
                "暂不归还",
                new ConfirmDialog.OnLeftListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        RxUtils.observable(truckModel.giveback(bean.getId()))
                                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mView, v) {
                                    @Override
                                    protected void next(Rsp<ReqResponse> bean) {
                                        // A false result means the truck cannot be returned yet,
                                        // so showDialog offers a route to the order center instead
                                        // of refreshing.
                                        if (bean.getData().isResult()) {
                                            mView.toast("操作成功");
                                            mView.getListview().setRefreshing();
                                        } else {
                                            showDialog();
                                        }
                                    }
                                });
                    }
                },
                null);
    }

    @Override
    public void setCurrent(final View v, final TruckInfo bean) {
        // No confirmation is asked, and the response data is not inspected: any response that
        // reaches next shows the toast and refreshes.
        RxUtils.observable(truckModel.currentTruck(bean.getId()))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mView, v) {
                    @Override
                    protected void next(Rsp<ReqResponse> bean) {
                        mView.toast("操作成功");
                        mView.getListview().setRefreshing();
                    }
                });
    }

    @Override
    public void delete(final View v, final TruckInfo bean) {
        // updateTruck is called with the row's id and the value 1. As with setCurrent, any
        // response that reaches next counts as success.
        RxUtils.observable(truckModel.updateTruck(bean.getId(), 1))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(mView, v) {
                    @Override
                    protected void next(Rsp<ReqResponse> bean) {
                        mView.toast("操作成功");
                        mView.getListview().setRefreshing();
                    }
                });
    }
}
