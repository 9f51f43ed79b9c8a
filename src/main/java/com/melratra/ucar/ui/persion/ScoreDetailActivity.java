/*
 * Shows the user's points history as a paged list, with pull to refresh and load more. Each
 * response also fills the header counts for this month and the total. The current score comes from
 * the "totalScore" intent extra. A refresh clears the shared list and asks for page 1, and each
 * later page is added to the list as JSON strings for the adapter. A failed request rolls back the
 * page counters. The first focus gain on the window starts the first refresh.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.RowsBean;
import com.melratra.ucar.bean.ScoreDetail;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.ScoreDetailAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细
 */
public class ScoreDetailActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.lv_score_detail)
    PullableListView lv_score_detail;
    @Bind(R.id.refresh_score_detail)
    PullToRefreshLayout refresh_score_detail;
    @Bind(R.id.tv_total_num)
    TextView tv_total_num;
    @Bind(R.id.tv_current_month)
    TextView tv_current_month; //本月
    @Bind(R.id.tv_totalScore)
    TextView tv_totalScore; //当前
    @Bind(R.id.tv_current_num)
    TextView tv_current_num; //本月数量
    /**
     * This list is shared with the adapter, and each entry holds one record as a JSON string under
     * key 0.
     */
    ArrayList<SparseArray> list;
    /**
     * listData is replaced by each response, so it holds only the latest page, while list collects
     * all pages.
     */
    private List<RowsBean> listData = new ArrayList<RowsBean>();
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * sum is the server's total record count. count is the number of rows covered up to the
     * current page, used by onLoadMore.
     */
    private int sum;
    private int count = 0;
    private ScoreDetailAdapter scoreDetailAdapter;

    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);
        initView();

        refresh_score_detail.setOnRefreshListener(this);
        list = new ArrayList<>();
        scoreDetailAdapter = new ScoreDetailAdapter(this, list);
        lv_score_detail.setAdapter(scoreDetailAdapter);
        // A missing extra leaves the TextView with null text.
        tv_totalScore.setText(getIntent().getStringExtra("totalScore"));
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("积分明细");
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag makes sure the automatic load runs only on the first focus gain.
        if(isFirstIn) {
            refresh_score_detail.autoRefresh();
            isFirstIn = false;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            // search is sent as 1 along with the paging fields, and the token goes in a header.
            jsonObject.put("search", 1);
            NetRequest.newRequest(HttpUtil.SCORE_RECORD)
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject).post(this, ScoreDetail.class, new RequestListener<ScoreDetail>() {
                @Override
                public void Success(ScoreDetail result) {
                    listData = result.getData().getRows();
                    sum = result.getData().getTotal();
                    // Rows are appended to the shared list, so earlier pages stay until a refresh
                    // clears them.
                    for (int i = 0; i < listData.size(); i++) {
                        SparseArray map = new SparseArray();
                        map.put(0, JsonUtils.toJson(listData.get(i)));
                        list.add(map);
                    }
                    scoreDetailAdapter.notifyDataSetChanged();
                    // Every page response updates the month, the month count and the total, so the
                    // header shows the latest values.
                    tv_current_month.setText(String.valueOf(result.getData().getCurrMonthCount().getMonth()));
                    tv_current_num.setText(String.valueOf(result.getData().getCurrMonthCount().getNum()));
                    tv_total_num.setText(String.valueOf(result.getData().getTotal()));
                }

                @Override
                public void Error(ScoreDetail result) {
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
        // Nothing is rolled back at page 1, so a failed first load keeps page 1 and count 0.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The list is cleared before the request because Success only appends.
        if (list != null) {
            list.clear();
        }
        currentPage = 1;
        count = 0;
        getData();
        // This notify shows the cleared list right away. The new rows come later in Success, and
        // the load-more state is finished without waiting for the response.
        scoreDetailAdapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, with sum 25 and pageSize 10, the first call moves count from 0 to 10 to 20
        // for page 2, and the next gives 30 for page 3. After that, 25 > 30 fails. When sum is 10
        // or less, no further page is ever requested.
        if (sum > pageSize && sum > count) {
            currentPage += 1;
            if (count == 0) {
                count = pageSize;
            }
            count += pageSize;
            getData();
            scoreDetailAdapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
