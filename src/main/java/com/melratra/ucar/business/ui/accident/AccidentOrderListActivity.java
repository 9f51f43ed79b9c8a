/*
 * Lists the user's accident rescue orders in a pull-to-refresh list that loads pages on demand.
 * onRefresh loads page 1 and onLoadMore the next page, both through findPage, which reuses one
 * request object and merges results into pageData. Tapping an item fetches its detail and opens
 * either the live map or the wait/detail screen, depending on order status and age.
 */
package com.melratra.ucar.business.ui.accident;

import android.os.Bundle;
import android.view.View;

import com.melratra.api.base.PageData;
import com.melratra.api.base.PageReq;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.accident.AccidentOrderDetail;
import com.melratra.api.bean.business.accident.AccidentOrderDetailRsp;
import com.melratra.api.bean.business.accident.AccidentOrderList;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.accident.AccidentOrderAdapter;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;

import java.text.ParseException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "utils_activity_list")
public class AccidentOrderListActivity extends BaseActivity implements BaseAdapter.IAdapter, OnRefreshAndMoreListener {

    @ViewById
    MyTitle mt_title;
    @ViewById
    PullToRefreshListView pl_list;
    @Bean(OrderModel.class)
    IOrderModel orderModel;

    /**
     * One request object is reused by every page load, and only its page number changes.
     */
    private PageReq params;
    private AccidentOrderAdapter adapter;
    private PageData pageData;

    @AfterViews
    public void init() {
        params = new PageReq();
        mt_title.setTitle("我的事故救援");
        mt_title.setBackgroundResource(R.drawable.utils_bg_white);
        // The adapter gets an empty-state view that shows when there are no orders.
        adapter = new AccidentOrderAdapter(this, getLayoutInflater().inflate(R.layout.bus_activity_repair_list_empty, pl_list, false));
        MyUtils.initList(pl_list, adapter, this);
    }

    /**
     * MyUtils.findPage either replaces or appends the list for pageNo and returns the new paging
     * state; the server time goes to the adapter with it.
     */
    private void findPage(final int pageNo) {
        params.setCurrentPage(pageNo);
        RxUtils.observable(orderModel.findAccidentOrder(params)).subscribe(new RxSubscriber<Rsp<PageRsp<AccidentOrderList>>>(this, true, false) {
            @Override
            protected void next(Rsp<PageRsp<AccidentOrderList>> response) {
                if (response == null || response.getData() == null) return;
                pageData = MyUtils.findPage(pageData, pageNo, pl_list, adapter, response.getData());
                adapter.setServiceTime(response.getServerTime());
            }

            @Override
            protected void finish() {
                // Closes the refresh/load-more indicator once the request ends.
                super.finish();
                pl_list.close();
            }
        });
    }

    @Override
    public void itemClick(View v, int position) {
        // Ignores taps whose position is outside the current list.
        if (!MyUtils.hasItem(position, adapter.getList())) return;
        final AccidentOrderList item = adapter.getList().get(position);
        RxUtils.observable(orderModel.accidentDetail(item.getOrderId())).subscribe(new RxSubscriber<Rsp<AccidentOrderDetailRsp>>(this) {
            @Override
            protected void next(Rsp<AccidentOrderDetailRsp> response) {
                if (response == null || response.getData() == null) return;
                final AccidentOrderDetail data = response.getData().getDetail();
                // Status 7 orders created less than 86400000 ms (one day) before the server time
                // open the map. Example: created 25 hours ago gives 90000000, so the detail screen
                // opens. If the date fails to parse, betweenTime stays 0 and the map opens.
                if (data.getStatus() == 7) {
                    long betweenTime = 0;
                    try {
                        betweenTime = response.getServerTime() - MyUtils.getSimpleDateFormat().parse(data.getCreateTime()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // 下单一天之内进入地图页
                    if (betweenTime < 86400000L) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", data);
                        MyUtils.openActivity(mActivity, AccidentMapActivity_.class, bundle);
                    } else {
                        toDetail(response);
                    }
                } else {
                    toDetail(response);
                }
            }
        });
    }

    /**
     * Copies the response's server time into the detail object before parcelling, so the wait
     * screen receives it with the data.
     */
    private void toDetail(Rsp<AccidentOrderDetailRsp> response) {
        response.getData().setServerTime(response.getServerTime());
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", response.getData());
        MyUtils.openActivity(mActivity, AccidentWaitActivity_.class, bundle);
    }

    /**
     * Requests the next page only when MyUtils.pageHasNext says more pages remain.
     */
    @Override
    public void onLoadMore() {
        if (MyUtils.pageHasNext(mActivity, pageData, pl_list)) {
            findPage(pageData.getCurrentPage() + 1);
        }
    }

    @Override
    public void onRefresh() {
        findPage(1);
    }
}
