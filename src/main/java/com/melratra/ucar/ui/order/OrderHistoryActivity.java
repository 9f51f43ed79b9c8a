/*
 * Shows one repair provider's header and the driver's paged orders with that provider. initView
 * decodes the row passed in the "itemOrder" extra and fills the avatar, name, service label and
 * phone number. onCreate then builds the list and adapter. On the first window focus the layout is
 * asked to auto-refresh, and onRefresh and onLoadMore call getUserList, whose results are appended
 * to the list. Paging uses the currentPage/count/sum rules, with failures rolled back by
 * stepBackPage. Tapping the phone icon starts a call to the provider.
 */
package com.melratra.ucar.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.HistoryOrderChatRows;
import com.melratra.ucar.bean.OrderInfoResponse;
import com.melratra.ucar.bean.RederInfoBeans;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.adapter.OrderHistoryAdapter;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    @Bind(R.id.lv_order_history)
    PullableListView lv_order_history;
    @Bind(R.id.refresh_history)
    PullToRefreshLayout refresh_history;
    @Bind(R.id.oil_adapter_userHeadImg)
    CircleImageView oilAdapterUserHeadImg;
    @Bind(R.id.tv_order_repairName)
    TextView tvOrderRepairName;
    @Bind(R.id.tv_order_carTruck)
    TextView tvOrderCarTruck;
    @Bind(R.id.iv_oilheader_phone)
    ImageView ivOilheaderPhone;
    /**
     * Row decoded from the intent; its repair id filters every order query.
     */
    private HistoryOrderChatRows orderBeans;
    private String beanString;
    private String phoneNumber;
    private int currentPage = 1;
    private int pageSize = 10;
    private int sum;
    private int count = 0;
    /**
     * Starts true so that autoRefresh runs only on the first focus of this activity instance.
     */
    private boolean isFirstIn = true;

    ArrayList<SparseArray> list;
    OrderHistoryAdapter adapter;
    /**
     * Data and rows from the most recent successful response.
     */
    RederInfoBeans rederInfoBean;
    List<RederInfoBeans.RowsBean> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        initView();
        refresh_history.setOnRefreshListener(this);
        // The list and adapter are created only after initView, so getUserList must not run
        // earlier than this point.
        list = new ArrayList<>();
        adapter = new OrderHistoryAdapter(this, list);
        lv_order_history.setAdapter(adapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus can change many times, for example when dialogs open and close; the flag
        // limits the automatic refresh to the first time.
        if (isFirstIn) {
            refresh_history.autoRefresh();
            isFirstIn = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("货车兄弟");
        beanString = getIntent().getStringExtra("itemOrder");
        // Gson rebuilds the row from the JSON extra; the avatar is loaded only when isNull reports
        // a header image.
        orderBeans = new Gson().fromJson(beanString, HistoryOrderChatRows.class);
        if (!isNull(orderBeans.getRepair().getHeaderImg())) {
            ImageUtil.show(this, orderBeans.getRepair().getHeaderImg(), oilAdapterUserHeadImg);
        }
        tvOrderRepairName.setText(orderBeans.getRepair().getRealname());
        // An orderType of 1 is labelled as fuel service; any other value is labelled as tyre
        // service.
        if (orderBeans.getOrderType()==1){
            tvOrderCarTruck.setText("[加油服务]");
        }else{
            tvOrderCarTruck.setText("[轮胎服务]");
        }
        phoneNumber=orderBeans.getRepair().getPhone();


    }

    @OnClick(R.id.iv_oilheader_phone)
    void Click(View v) {
        switch (v.getId()) {
            case R.id.iv_oilheader_phone:
                // Builds a tel: URI from the stored number. ACTION_CALL places the call directly
                // rather than opening the dialer, which Android allows only with the CALL_PHONE
                // permission.
                Uri mUri = Uri.parse("tel:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_CALL, mUri);
                startActivity(intent);
                break;
        }
    }




    /**
     * 历史订单获取最新的订单司机端
     */
    private void getUserList() {

        String token = new UserMessage(this).getToken();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            // Limits the query to orders with this repair provider.
            jsonObject.put("repairId", orderBeans.getRepair().getId());
            NetRequest.newRequest(HttpUtil.ORDER_QUERYORDEROFDRIVER).addHeader("token", token).json(jsonObject).post(this, OrderInfoResponse.class, new RequestListener<OrderInfoResponse>() {
                @Override
                public void requestError(String msg) {
                    // A transport failure only rolls the page back; unlike Error, it shows no
                    // toast.
                    stepBackPage();
                }

                @Override
                public void Success(OrderInfoResponse result) {

                    // Rows are appended in page order, with no empty-result check.
                    rederInfoBean = result.getData();
                    rows = result.getData().getRows();
                    sum = result.getData().getTotal();
                        for (RederInfoBeans.RowsBean bean : rows) {
                            SparseArray map = new SparseArray();
                            map.put(0, JsonUtils.toJson(bean));
                            list.add(map);
                        }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void Error(OrderInfoResponse result) {
                    stepBackPage();
                    mToast(result.getMsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes only pages above 1. For example, page 3 with count 30 becomes page 2 with count 20.
     */
    private void stepBackPage() {
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing first makes the refreshed first page replace the old rows.
        if (list != null) {
            list.clear();
        }
        currentPage = 1;
        count = 0;
        getUserList();
        // Redraws the cleared list now; the rows arrive later in Success.
        adapter.notifyDataSetChanged();
        // 千万别忘了告诉控件刷新完毕了哦！
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With sum 15 and pageSize 10, the first pull sets count 0→10→20 and loads page 2. The
        // next pull stops because 15>20 is false.
        if (sum > pageSize && sum > count) {
            currentPage++;
            // A count of 0 means only the first page was requested, so it is set to one page
            // before the next page is counted.
            if (count == 0) {
                count = pageSize;
            }
            count = count + pageSize;
            getUserList();
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
