/*
 * Shows the user's order history as a paged pull-to-refresh list. Each fetched row is turned back
 * into a JSON string and stored under key 0 of a SparseArray appended to list, which the adapter
 * renders. The first window focus change triggers autoRefresh. A refresh clears the list and
 * reloads page 1. Load-more advances currentPage while count stays below the server total sum. A
 * failed request rolls the page back with stepBackPage so the same page can be asked for again.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.util.SparseArray;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.OrderInfoResponse;
import com.melratra.ucar.bean.RederInfoBeans;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.HistoryOrderListAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：订单中心
 */
public class OrderActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.lv_order)
    PullableListView lv_order;

    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    private int currentPage = 1;
    private int pageSize = 10;
    HistoryOrderListAdapter adapter;
    ArrayList<SparseArray> list;
    List<RederInfoBeans.RowsBean> rows;
    private int sum;
    /**
     * Running tally of rows assumed requested, compared with sum to decide whether another page
     * exists.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        initView();
        refresh_view.setOnRefreshListener(this);
        list = new ArrayList<>();
        adapter = new HistoryOrderListAdapter(this, list);
        lv_order.setAdapter(adapter);

    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("订单中心");
    }

    private boolean isFirstIn = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onWindowFocusChanged can fire many times; the flag limits the automatic refresh to the
        // first call.
        if (isFirstIn) {
            refresh_view.autoRefresh();
            isFirstIn = false;
        }
    }

    //订单列表查询
    private void getHistoryOrderList() {
        String url = HttpUtil.ORDER_QUERY;

        JSONObject js = new JSONObject();
        try {
            js.put("currentPage", currentPage);
            js.put("pageSize", pageSize);
            NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken())
                    .json(js).post(this, OrderInfoResponse.class, new RequestListener<OrderInfoResponse>() {
                @Override
                public void Success(OrderInfoResponse result) {
                    // When rows is null, the list and sum keep their previous values.
                    rows = result.getData().getRows();
                    if (rows != null) {
                        sum = result.getData().getTotal();

                        for (RederInfoBeans.RowsBean bean : rows) {
                            SparseArray map = new SparseArray();
                            map.put(0, JsonUtils.toJson(bean));
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void Error(OrderInfoResponse result) {
                    stepBackPage();
                    mToast(result.getMsg());
                }

                @Override
                public void requestError(String msg) {
                    stepBackPage();
                    mToast("网络连接异常");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void stepBackPage() {
        // Page 1 is never stepped back. For example, a failed page 3 returns currentPage to 2 and
        // lowers count by 10.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (list != null) {
            list.clear();
        }
        // Resetting count to 0 makes the next load-more jump it to 2 * pageSize, matching pages 1
        // and 2.
        currentPage = 1;
        count = 0;
        getHistoryOrderList();
        // Runs before the async response arrives, so it redraws the now-empty list. Success
        // notifies again once rows are added.
        adapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Trace with sum 25 and pageSize 10: the first call sets count 0 to 10 and then to 20,
        // requesting page 2. The second call (20 < 25) requests page 3, with count 30. The third
        // call stops. A sum of 10 or less never loads more.
        if (sum > pageSize && sum > count) {
            currentPage++;
            if (count == 0) {
                count = pageSize;
            }
            count += pageSize;
            getHistoryOrderList();
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
