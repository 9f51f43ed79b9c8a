/*
 * Lists the user's point records in a pull-to-refresh list, paging through the SCORE_RECORD
 * endpoint. The total shown at the top comes from the "unscore" intent extra. The first window
 * focus change triggers autoRefresh, which reaches onRefresh and loads page 1. onLoadMore then
 * fetches later pages while the server total exceeds count. Each row is stored in the adapter's
 * list as a SparseArray holding the row's JSON at key 0. A failed request rolls back the page step
 * that load-more made.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.BalanceDetail;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.BalanceDetailAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnavailablePointActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.tv_total_num_un)
    TextView tv_total_num;
    @Bind(R.id.tv_current_month_un)
    TextView tv_current_month;
    @Bind(R.id.tv_totalScore_un)
    TextView tv_totalScore;
    @Bind(R.id.tv_current_num_un)
    TextView tv_current_num;
    @Bind(R.id.lv_score_detail_un)
    PullableListView lv_score_detail;
    @Bind(R.id.refresh_score)
    PullToRefreshLayout refresh_score;
    /**
     * This list is shared with the adapter, so rows are appended to it in place. onRefresh empties
     * it in place rather than replacing it.
     */
    ArrayList<SparseArray> list;
    private BalanceDetailAdapter balanceDetailAdapter;
    private List<BalanceDetail.DataBean.RowsBean> listData = new ArrayList<>();
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Holds the server's total row count from the last successful response, and gates onLoadMore.
     */
    private int sum;
    /**
     * Tracks the rows counted as requested so far. onLoadMore advances it, and stepBackPage undoes
     * that step.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unavailable_point);
        ButterKnife.bind(this);
        initView();
        refresh_score.setOnRefreshListener(this);
        list = new ArrayList<>();
        balanceDetailAdapter = new BalanceDetailAdapter(UnavailablePointActivity.this, list);
        lv_score_detail.setAdapter(balanceDetailAdapter);
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("可领取积分");
        // Requires the launching intent to carry extras. A missing "unscore" key sets null text.
        String unscore = getIntent().getExtras().getString("unscore");
        tv_totalScore.setText(unscore);
    }

    private boolean isFirstIn = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // autoRefresh runs only on the first focus change, whether focus was gained or lost, and
        // never again for this instance.
        if (isFirstIn) {
            refresh_score.autoRefresh();
            isFirstIn = false;
        }
    }

    /**
     * Always sends "search" as 0 along with the current page and size. Each successful response
     * appends its rows to list rather than replacing them, then updates sum and the three header
     * counters.
     */
    private void getData() {
        String url = HttpUtil.SCORE_RECORD;
        String token = new UserMessage(UnavailablePointActivity.this).getToken();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("search", 0);
            NetRequest.newRequest(url).addHeader("token", token).json(jsonObject).post(UnavailablePointActivity.this, BalanceDetail.class, new RequestListener<BalanceDetail>() {
                @Override
                public void Success(BalanceDetail result) {
                    // listData holds only the latest page, while list accumulates every page since
                    // the last refresh.
                    listData = result.getData().getRows();
                    sum = result.getData().getTotal();
                    for (int i = 0; i < listData.size(); i++) {
                        SparseArray map = new SparseArray();
                        map.put(0, JsonUtils.toJson(listData.get(i)));
                        list.add(map);
                    }
                    balanceDetailAdapter.notifyDataSetChanged();
                    tv_current_month.setText(String.valueOf(result.getData().getCurrMonthCount().getMonth()));
                    tv_current_num.setText(String.valueOf(result.getData().getCurrMonthCount().getNum()));
                    tv_total_num.setText(String.valueOf(result.getData().getTotal()));
                }

                @Override
                public void Error(BalanceDetail result) {
                    // If a failed load-more request is not rolled back, the next load-more would
                    // skip this page.
                    stepBackPage();
                    mToast(result.getMsg());
                }

                @Override
                public void requestError(String msg) {
                    stepBackPage();
                    mToast(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never goes below page 1, so a failed page-1 request leaves both the page and count
     * unchanged. Example: a failure while loading page 3 (count 30) moves back to page 2 with
     * count 20.
     */
    private void stepBackPage() {
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (null != list) {
            list.clear();
        }
        currentPage = 1;
        count = 0;
        getData();
        // The adapter is notified again by getData's Success handler once rows are appended.
        balanceDetailAdapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Paging with pageSize 10 and sum 25: the first load-more sets count to 20 and fetches
        // page 2. The second sees 25 > 20, sets count to 30 and fetches page 3. Then 25 > 30 fails
        // and paging stops. onRefresh resets count.
        if (sum > pageSize && sum > count) {
            currentPage++;
            if (count == 0)
                count = pageSize;
            count += pageSize;
            getData();
            balanceDetailAdapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
