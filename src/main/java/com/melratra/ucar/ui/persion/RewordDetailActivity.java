/*
 * Shows the user's withdrawal records as a paged list, using pull to refresh and load more. A
 * refresh clears the list and requests page 1, and a load more moves to the next page. Each
 * response adds its rows to the shared list, one JSON string per row. A failed request rolls the
 * page counters back, so the same page is requested again next time. The first focus gain on the
 * window starts the first refresh.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.util.SparseArray;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.RewordBean;
import com.melratra.ucar.bean.RewordResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.RewordDetailAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现明细
 */
public class RewordDetailActivity extends BaseActivity implements
        PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.lv_reword_detail)
    PullableListView lv_reword_detail;
    @Bind(R.id.refresh_reword_detail)
    PullToRefreshLayout refresh_reword_detail;
    /**
     * This list is shared with the adapter. Each entry holds one record, converted to a JSON
     * string and stored under key 0.
     */
    ArrayList<SparseArray> list;

    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * sum is the total record count reported by the server. count is the number of rows covered up
     * to the current page, and onLoadMore uses it to decide whether more pages exist.
     */
    private int sum;
    private int count = 0;

    private RewordDetailAdapter balanceDetailAdapter;
    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reword_detail);
        ButterKnife.bind(this);
        initView();

        refresh_reword_detail.setOnRefreshListener(this);
        list = new ArrayList<>();
        balanceDetailAdapter = new RewordDetailAdapter(this, list);
        lv_reword_detail.setAdapter(balanceDetailAdapter);
        balanceDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("提现明细");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain triggers a load, so later focus changes do not reload the
        // list.
        if (isFirstIn) {
            refresh_reword_detail.autoRefresh();
            isFirstIn = false;
        }
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            // The page number and page size go in the JSON body, and the user token goes in a
            // header.
            NetRequest.newRequest(HttpUtil.REMAIN_MONEY_DETAIL).addHeader("token", new UserMessage(this).getToken()).json(jsonObject).post(this, RewordResponse.class, new RequestListener<RewordResponse>() {
                @Override
                public void Success(RewordResponse result) {
                    List<RewordBean.RowsBean> listData = result.getData().getRows();
                    sum = result.getData().getTotal();
                    // Rows are appended, not replaced, so pages build up until the next refresh
                    // clears the list. An empty page adds nothing.
                    for (int i = 0; i < listData.size(); i++) {
                        SparseArray map = new SparseArray();
                        map.put(0, JsonUtils.toJson(listData.get(i)));
                        list.add(map);
                    }
                    balanceDetailAdapter.notifyDataSetChanged();
                }

                @Override
                public void Error(RewordResponse result) {
                    stepBackPage();
                    mToast("请求数据失败");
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

    private void stepBackPage() {
        // At page 1 nothing is rolled back, so a failed first load leaves currentPage at 1 and
        // count at 0.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (list != null) {
            // The list is cleared before the request because Success only appends.
            list.clear();
        }
        currentPage = 1;
        count = 0;
        getData();
        // This notify shows the cleared list right away. The new rows arrive later in Success, and
        // the load-more state is finished without waiting for the response.
        balanceDetailAdapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // With sum 25 and pageSize 10, the first call moves count from 0 to 10 to 20 and asks for
        // page 2. The next call gives count 30 and page 3. After that, 25 > 30 fails and no more
        // pages are requested. When sum is 10 or less, load more never fires.
        if (sum > pageSize && sum > count) {
            currentPage += 1;
            if (count == 0) {
                count = pageSize;
            }
            count += pageSize;
            getData();
            balanceDetailAdapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
