/*
 * Shows the driver's orders in a pull-to-refresh list with a header view, fetched with the token
 * and user id from UserMessage. Every load, whether first, refresh or load-more, goes through
 * getAlllOrderList. That method always asks for page 0 with pageSize rows, so loading more means
 * requesting a larger first page and replacing the whole list. After each response, onLoad stops
 * both pull indicators and stamps the refresh time.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.AllOrderListLvAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.OrderResponse;
import com.melratra.ucar.bean.PageData;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.view.RefreshListView.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.lv_AllOrderList)
    XListView lv_AllOrderList;//所有订单列表

    private LoadingDialog dialog;
    private AllOrderListLvAdapter orderListLvAdapter;//所有订单列表适配器
    private List<PageData> list;//总订单 list
    private String token;
    /**
     * pageNum counts load-more steps and is never sent to the server. totalNumber comes from the
     * last successful response and stays 0 until then.
     */
    int pageNum = 0;
    int pageSize = 10;
    int totalNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        token = new UserMessage(this).getToken();
        dialog = new LoadingDialog(this);
        // The header is added before any adapter is set, so it stays above every order row.
        View view = getLayoutInflater().inflate(R.layout.head_icon, null);
        lv_AllOrderList.addHeaderView(view);
        getAlllOrderList();

        // Enabling load-more and registering this listener routes pull gestures to onRefresh and
        // onLoadMore.
        lv_AllOrderList.setPullLoadEnable(true);
        lv_AllOrderList.setXListViewListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("订单信息");
    }


    private void getAlllOrderList() {
        dialog.setText("正在查询");
        dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver/order/v1_1_0/list";
        long userId = new UserMessage(this).getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverId", userId);
            // The page index is fixed at 0, so pageSize is the only value that changes between
            // requests.
            jsonObject.put("pageNum", 0);
            jsonObject.put("pageSize", pageSize);
            NetRequest.newRequest(url)
                    .addHeader("token", token)
                    .json(jsonObject)
                    .post(this, OrderResponse.class, new RequestListener<OrderResponse>() {

                        @Override
                        public void requestSuccess(OrderResponse result) {
                            if (result.getCode() == 0) {
                                // On a zero code the total and rows replace the earlier ones and a
                                // new adapter is set. Any other code only stops the indicators and
                                // keeps the old rows, with no toast.
                                totalNumber = result.getData().getTotalNumber();
                                list = result.getData().getPageData();
                                orderListLvAdapter = new AllOrderListLvAdapter(OrderActivity.this, list);
                                lv_AllOrderList.setAdapter(orderListLvAdapter);
                                orderListLvAdapter.notifyDataSetChanged();
                                onLoad();
                                dialog.dismiss();
                            } else {
                                onLoad();
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            onLoad();
                            dialog.dismiss();
                            mToast("服务器异常");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止加载刷新
     */
    private void onLoad() {
        // Stops both spinners, whichever one was active, then shows the current time as the last
        // refresh time.
        lv_AllOrderList.stopRefresh();
        lv_AllOrderList.stopLoadMore();
        lv_AllOrderList.setRefreshTime(currentTime());
    }

    /**
     * 获取现在时间
     *
     * @return 返回时间类型 yyyy-MM-dd HH:mm:ss
     */
    private String currentTime() {
        // Uses the device's default locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        return date;
    }

    @Override
    public void onRefresh() {
        // Resets pageNum but keeps pageSize, so a refresh after a load-more requests the enlarged
        // size again.
        orderListLvAdapter = null;
        pageNum = 0;
        getAlllOrderList();
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        // With totalNumber 35: the first pull makes pageNum 1 and pageSize 10+10=20. The next
        // makes pageNum 2 and pageSize 20+40=60. The third finds 60 not below 35 and only stops
        // the indicators.
        if (pageSize < totalNumber) {
            pageSize = pageSize + pageSize * pageNum;
            getAlllOrderList();
        } else {
            onLoad();
        }
    }
}
