/*
 * Shows a paged list of history orders fetched from the server, with pull-down refresh and pull-up
 * loading of more pages. initView builds the adapter over the shared list and requests page 1.
 * Each successful response appends its rows to that list as JSON strings. onRefresh and onLoadMore
 * wait 2 seconds, adjust currentPage and count, then request again. Failed requests roll the page
 * back through stepBackPage, and the default background image is shown when a page has no rows or
 * a request fails.
 */
package com.melratra.ucar.ui.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseFragment;
import com.melratra.ucar.bean.HistoryOrderChatResponse;
import com.melratra.ucar.bean.HistoryOrderChatRows;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.OrderListAdapyer;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragemnt extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.lv_more_order)
    PullableListView lv_more_order;
    /**
     * 1-based page number sent with every request; stepBackPage never takes it below 1.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private List<HistoryOrderChatRows> orderBeans;
    /**
     * Total row count from the last successful response; it stays 0 until one arrives, so
     * onLoadMore requests nothing before then.
     */
    private int sum;
    /**
     * Rows assumed requested so far; starts at 0, grows in onLoadMore and is reset by onRefresh.
     */
    private int count = 0;
    private boolean isFirstIn;
    @Bind(R.id.refresh_fragment)
    PullToRefreshLayout refresh_fragment;
    @Bind(R.id.default_bg)
    ImageView default_bg;

    /**
     * Each entry holds one row serialized to JSON under key 0, which is the form the adapter
     * receives.
     */
    ArrayList<SparseArray> list;
    OrderListAdapyer adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, currentView);
        initView();
        return currentView;
    }

    /**
     * 初始化
     */
    private void initView() {
        title_name.setText("在线交流");
        refresh_fragment.setOnRefreshListener(this);
        list = new ArrayList<>();
        adapter = new OrderListAdapyer(getActivity(), list);
        lv_more_order.setAdapter(adapter);
        orderHistoryChat();
    }

    /**
     * 获取历史订单及信息的接口
     */
    private void orderHistoryChat() {

        String url = HttpUtil.ORDER_HISTORY_CHAT;
        JSONObject js = new JSONObject();
        try {
            js.put("currentPage", currentPage);
            js.put("pageSize", pageSize);
            // The token header comes from the stored user data, and the reply is parsed as
            // HistoryOrderChatResponse and handed to exactly one of the three callbacks below.
            NetRequest.newRequest(url).addHeader("token", new UserMessage(getActivity()).getToken()).json(js).post(getActivity(), HistoryOrderChatResponse.class, new RequestListener<HistoryOrderChatResponse>() {
                @Override
                public void requestError(String msg) {
                    // Undoes the page step made by onLoadMore so that a later pull retries the
                    // same page.
                    stepBackPage();
                    mToast(msg);
                    default_bg.setVisibility(View.VISIBLE);
                }

                @Override
                public void Success(HistoryOrderChatResponse result) {
                    // Rows are appended rather than replacing the list; only onRefresh clears it
                    // first.
                    orderBeans = result.getData().getRows();
                    sum=result.getData().getTotal();
                    // An empty page shows the placeholder but leaves rows already in the list
                    // untouched.
                    if (orderBeans.size()==0){
                        default_bg.setVisibility(View.VISIBLE);
                    }else{
                        default_bg.setVisibility(View.GONE);
                        refresh_fragment.setVisibility(View.VISIBLE);
                        for (HistoryOrderChatRows bean:orderBeans) {
                            SparseArray map=new SparseArray();
                            map.put(0, JsonUtils.toJson(bean));
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void Error(HistoryOrderChatResponse response) {
                    stepBackPage();
                    mToast(response.getMsg());
                    default_bg.setVisibility(View.VISIBLE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only pages above 1 are undone. For example, after one load more (page 2, count 20) a failure
     * gives page 1, count 10, while a failure on page 1 changes nothing.
     */
    private void stepBackPage() {
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // The Handler runs handleMessage 2000 ms later on the thread that created it.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (list != null) {
                    // Clearing before the request makes the refreshed first page replace the old
                    // rows instead of being appended to them.
                    list.clear();
                }
                currentPage = 1;
                count = 0;
                orderHistoryChat();
                // Redraws the now empty list at once; the new rows arrive later through Success.
                adapter.notifyDataSetChanged();
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                if (sum>pageSize&&sum>count) {
                    currentPage++;
                    // A count of 0 means only page 1 has been loaded, so it is first raised to one
                    // full page before the next page is added.
                    if (count==0){
                        count = pageSize;
                    }
                    count=count + pageSize;
                    orderHistoryChat();
                    adapter.notifyDataSetChanged();
                    pullToRefreshLayout.loadmoreFinish(0);
                }else{
                    pullToRefreshLayout.loadmoreFinish(0);
                }
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }
}
