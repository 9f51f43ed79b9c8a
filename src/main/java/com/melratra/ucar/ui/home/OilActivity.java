/*
 * Screen that lists nearby fuel stations in a pull-to-refresh list and loads more rows page by
 * page. onResume creates the list and adapter once, and the first window focus starts an automatic
 * refresh. onRefresh and onLoadMore set the page counters and then call getNearOiler, which posts
 * the location and paging to the server and appends each returned row to the list as JSON. When a
 * request fails, stepBackPage undoes the page advance.
 */
package com.melratra.ucar.ui.home;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.OilBean;
import com.melratra.ucar.bean.OilResponse;
import com.melratra.ucar.bean.PriceBean;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.OilAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OilActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.oil_number)
    TextView oil_number;
    @Bind(R.id.lv_oil)
    PullableListView lv_oil;
    @Bind(R.id.refresh_oil)
    PullToRefreshLayout refresh_oil;
    private int currentPage = 1;
    private int pageSize = 10;

    /**
     * Number of rows covered by the pages requested so far; onLoadMore compares it with sum, the
     * server's total, to decide whether more pages exist.
     */
    private int count = 0;
    private boolean isFirstIn = true;
    List<OilBean.RowsBean> bean;
    OilAdapter adapter;
    ArrayList<SparseArray<String>> list;
    private int sum;
    BigDecimal price;
    PriceBean priceBean;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("加油服务");

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus comes after onResume, so the adapter exists when the first refresh runs;
        // isFirstIn stops later focus changes from refreshing again.
        if (isFirstIn) {
            refresh_oil.autoRefresh();//刚进入时  自动刷新页面
            isFirstIn = false;
        }

    }

    /*
    ** 获取附近加油站
    * */
    private void getNearOiler() {
        // Position comes from AppApplication; a JSONException is only printed, and the request is
        // still sent with the fields already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("lat", AppApplication.Latitude);
            jsonObject.put("lng", AppApplication.Longitude);
            jsonObject.put("workerType", "7");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.newRequest(HttpUtil.GET_NEAR_OILER)
                .addHeader("token", new UserMessage(this).getToken())
                .json(jsonObject)
                .post(this, OilResponse.class
                        , new RequestListener<OilResponse>() {
                            @Override
                            public void Success(OilResponse result) {
                                bean = result.getData().getRows();
                                sum = result.getData().getTotal();
                                // Each row is stored as its JSON string under key 0 of its own
                                // SparseArray and appended after the rows of earlier pages.
                                for (OilBean.RowsBean rowsBean : bean) {
                                    SparseArray<String> map = new SparseArray<>();
                                    map.put(0, JsonUtils.toJson(rowsBean));
                                    list.add(map);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void Error(OilResponse result) {
                                stepBackPage();
                            }

                            @Override
                            public void requestError(String msg) {
                                stepBackPage();
                            }
                        });
    }

    private void stepBackPage() {
        // Undoes one onLoadMore step so a retry asks for the same page again; page 1 is never
        // stepped back.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (list != null)
            list.clear();
        currentPage = 1;
        count = 0;
        getNearOiler();
        adapter.notifyDataSetChanged();
        // The loading indicator is finished at once, before the response arrives.
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With sum 25: the first call sets count to 20 and asks for page 2, the next sets count to
        // 30 and asks for page 3, then 25 > 30 fails and no more pages are asked for. A total of
        // at most pageSize never loads more.
        if ((sum > pageSize) && (sum > count)) {
            currentPage = currentPage + 1;
            // count is 0 only after a refresh, so it is first set to cover page 1 and then reaches
            // 20 for page 2.
            if (count == 0) {
                count = pageSize;
            }
            count = count + pageSize;
            getNearOiler();
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh_oil.setOnRefreshListener(this);
        // The list and adapter are built on the first resume and kept afterwards, so rows loaded
        // earlier stay.
        if (list == null) {
            list = new ArrayList<>();
            adapter = new OilAdapter(this, list);
            lv_oil.setAdapter(adapter);
        }
    }


}
