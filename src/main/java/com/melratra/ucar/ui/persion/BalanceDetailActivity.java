/*
 * Paged wallet balance history with pull-to-refresh and load-more. Each page is requested by
 * POSTing currentPage and pageSize. On success, each row is serialized to JSON, stored in a
 * SparseArray under key 0 and appended to the list the adapter displays, and the month and total
 * counters are updated. Refresh clears the list and returns to page 1. Load-more advances the page
 * while the server total exceeds the running count. A failed request steps the page back one. The
 * first load starts when the window first gains focus.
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

public class BalanceDetailActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.tv_current_month)
    TextView tv_current_month;
    @Bind(R.id.tv_current_num)
    TextView tv_current_num;
    @Bind(R.id.tv_total_num)
    TextView tv_total_num;
    @Bind(R.id.lv_score_detail)
    PullableListView lv_score_detail;
    @Bind(R.id.refresh_score_detail)
    PullToRefreshLayout refresh_score_detail;
    @Bind(R.id.tv_totalScore)
    TextView tv_totalScore;

    /**
     * Replaced by each page's rows on every success. The rows accumulate in list, not here.
     */
    private List<BalanceDetail.DataBean.RowsBean> listData = new ArrayList<>();

    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * sum is the total record count reported by the last successful reply. count tracks how many
     * records the requested pages cover and moves with pageSize.
     */
    private int sum;
    private int count = 0;
    ArrayList<SparseArray> list;
    private BalanceDetailAdapter balanceDetailAdapter;
    private boolean isFirstIn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);
        ButterKnife.bind(this);
        initView();
        refresh_score_detail.setOnRefreshListener(this);
        list = new ArrayList<>();
        balanceDetailAdapter = new BalanceDetailAdapter(this, list);
        lv_score_detail.setAdapter(balanceDetailAdapter);

        // Values 1 and 2 both show rewardAmount. Any other value, including the default 0 when the
        // extra is absent, leaves the text as the layout set it.
        int  bDetail=getIntent().getIntExtra("bDetail",0);
        if (bDetail==1){
            tv_totalScore.setText(""+getIntent().getStringExtra("rewardAmount"));
        }else if(bDetail==2){
            tv_totalScore.setText(""+getIntent().getStringExtra("rewardAmount"));
        }

    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("余额明细");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 刚加载完界面
        if (isFirstIn) {
            refresh_score_detail.autoRefresh();//自动刷新
            isFirstIn = false;
        }
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            NetRequest.newRequest(HttpUtil.WALLET_QUERY_DETAIL)
                    .addHeader("token",new UserMessage(this).getToken())
                    .json(jsonObject).post(this, BalanceDetail.class, new RequestListener<BalanceDetail>() {
                @Override
                public void Success(BalanceDetail result) {
                    listData = result.getData().getRows();
                    sum = result.getData().getTotal();
                    // Each row is stored as a JSON string under key 0 of its own SparseArray, in
                    // server order, so pages append after the rows already shown.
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
        // On page 1 nothing changes, so a failed first load leaves currentPage at 1 and count at
        // 0.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing the list and resetting the page and count together keeps later load-more
        // arithmetic starting from page 1.
        if (list != null)list.clear();//清空数据
        currentPage = 1;//当前页设置成第一页
        count = 0;
        getData();//重新加载数据

        balanceDetailAdapter.notifyDataSetChanged();//更新数据
        // The indicator is closed as soon as the request is sent. The rows appear later, when
        // Success calls notifyDataSetChanged.
        pullToRefreshLayout.loadmoreFinish(0);//刷新完成
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example with sum 25 and pageSize 10. The first load-more moves count from 0 to 10 and
        // then to 20, fetching page 2. The next moves count to 30, fetching page 3. After that, 30
        // is not below 25, so loading stops. When sum is 10 or less, load-more never fetches.
        if (sum > pageSize && sum > count) {
            currentPage += 1;
            if (count == 0) {
                count = pageSize;
            }
            count += pageSize;
            getData();

            balanceDetailAdapter.notifyDataSetChanged();//更新数据
            pullToRefreshLayout.loadmoreFinish(0);//刷新完成
        } else {
            pullToRefreshLayout.loadmoreFinish(0);//刷新完成
        }
    }
}
