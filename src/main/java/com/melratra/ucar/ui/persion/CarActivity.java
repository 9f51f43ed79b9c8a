/*
 * Lists the user's trucks page by page in a pull-to-refresh list, with a header action that opens
 * the truck form. getTruckList posts currentPage and pageSize and appends each returned row to
 * listss as JSON. It also stores the truck that is current and has status 2 in the user
 * preferences, and hides the add action while any truck has status 0 or 1. onRefresh resets paging
 * and counters and reloads page one, onLoadMore advances a page while rows remain, and failures
 * step the page back. When the adapter reports a chosen truck through back, the current truck is
 * changed on the server, announced on the event bus, and the screen closes.
 */
package com.melratra.ucar.ui.persion;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TruckListBean;
import com.melratra.ucar.bean.TruckListResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.eventbean.CarEventBus;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.ui.adapter.CarAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, CarAdapter.CallBack {
    @Bind(R.id.lv_car)
    PullableListView lv_car;
    @Bind(R.id.refresh_car)
    PullToRefreshLayout refresh_car;
    LoadingDialog dialog;
    private int currentPage = 1;//当前页数
    private int pageSize = 10;//显示条数
    /**
     * Makes the automatic refresh fire only on the first window focus.
     */
    private boolean isFirstIn = true;
    /**
     * Count of trucks with status 0 or 1 seen since the last refresh. Any nonzero count hides the
     * add action.
     */
    int number = 0;
    CarAdapter adapter;
    List<TruckListBean> lists;
    /**
     * Backing list shared with the adapter. Each row is a SparseArray holding the truck's JSON
     * under key 0, so changes here appear after notifyDataSetChanged.
     */
    ArrayList<SparseArray> listss;
    /**
     * Total row count reported by the server on the latest successful page.
     */
    private int sum;
    /**
     * Rows counted as requested so far. onLoadMore compares it with sum to decide whether another
     * page exists.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        initView();
        refresh_car.setOnRefreshListener(this);
        listss=new ArrayList<>();
        adapter = new CarAdapter(this,listss,this);
        lv_car.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("车辆信息");
        setRightVisable(true);
        setRightName("添加车辆");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first focus starts the layout's refresh; later focus changes do nothing.
        if (isFirstIn) {
            refresh_car.autoRefresh();
            isFirstIn = false;
        }
    }

    @Override
    public void doNext() {
        super.doNext();
        Bundle bundle=new Bundle();
        bundle.putInt("tag",1);
        openActivity(TruckMessageActivity.class,bundle);
    }

    private void getTruckList() {
        if (dialog != null && !isFinishing()) {
            dialog.show();
        }
        /*列表*/
        String requestURL = HttpUtil.POST_TRUCK_LIST;
        JSONObject object = new JSONObject();
        try {
            object.put("currentPage", currentPage);
            object.put("pageSize", pageSize);
            NetRequest.newRequest(requestURL)
                    .addHeader("token", new UserMessage(CarActivity.this).getToken())
                    .json(object)
                    .post(this, TruckListResponse.Page.class, new RequestListener<TruckListResponse.Page>() {
                        @Override
                        public void Success(TruckListResponse.Page response) {
                            dialog.dismiss();
                            TruckListResponse.TruckListData truckListData = response.getData();
                            // lists holds only the latest page, while listss accumulates rows
                            // across pages.
                            lists = truckListData.getRows();
                            sum = response.getData().getTotal();
                            List<TruckListBean> lis = response.getData().getRows();
                            for (TruckListBean bean : lis) {
                                SparseArray map=new SparseArray();
                                map.put(0, JsonUtils.toJson(bean));
                                listss.add(map);
                                // A current truck with status 2 is cached as currentTruck in the
                                // user preferences. Statuses 0 and 1 raise number, which is not
                                // reset between pages.
                                if (bean.getStatus() == 2&&bean.isCurrent()){
                                    SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = preferences.edit();
                                    edit.putString("currentTruck", JsonUtils.toJson(bean));
                                    edit.commit();
                                } else if (bean.getStatus() == 0 || bean.getStatus() == 1) {
                                    number++;
                                }
                            }
                            // For example, one truck with status 1 anywhere in the loaded pages
                            // hides the add action until a refresh finds none.
                            if (number>0){
                                setRightVisable(false);
                            }else{
                                setRightVisable(true);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void Error(TruckListResponse.Page response) {
                            // A failed page is stepped back, so the next load-more requests the
                            // same page again.
                            stepBackPage();
                            mToast(response.getMsg());
                            dialog.dismiss();
                        }

                        @Override
                        public void requestError(String error) {
                            stepBackPage();
                            mToast("当前网络异常！");
                            dialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void modifyCurrentTruck(int truckId, String truck) {
        // The truck id is appended to the path. The model string is passed on unchanged in the
        // CarEventBus posted on success.
        String requestURL = HttpUtil.MODIFY_CURRENT_TRUCK + truckId;
        NetRequest.newRequest(requestURL)
                .addHeader("token", new UserMessage(CarActivity.this).getToken())
                .get(this, Return.class, new RequestListener<Return>() {
                    @Override
                    public void Success(Return response) {
                        mToast("当前车辆修改成功");
                        EventBus.getDefault().post(new CarEventBus(truck));
                        finish();
                    }

                    @Override
                    public void Error(Return response) {
                        mToast(response.getMsg());
                    }

                    @Override
                    public void requestError(String error) {
                        mToast("网络连接异常！");
                    }
                });
    }

    private void stepBackPage() {
        // Undoes one onLoadMore step: page 3 with count 30 becomes page 2 with count 20. On page 1
        // neither page nor count changes.
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clears the rows and resets page, count and number before reloading page one, so rows and
        // counts from earlier pages don't remain. The notify below redraws the cleared list, and
        // Success notifies again after appending rows.
        if (listss != null) {
            listss.clear();
        }
        currentPage = 1;
        count = 0;
        number = 0;
        getTruckList();
        adapter.notifyDataSetChanged();
        pullToRefreshLayout.loadmoreFinish(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Loads another page only when the total exceeds one page and more than count rows exist.
        // With sum 25 and pageSize 10, the first load-more sets count to 10 then 20 and requests
        // page 2. The next finds 25 > 20, requests page 3 and sets count to 30. After that, 25 >
        // 30 fails and only the footer is finished.
        if ((sum > pageSize)&&(sum>count)) {
            currentPage++;
            // count is still 0 after the first page, so it is first raised to cover that page
            // before the next one is added.
            if (count==0) {
                count = pageSize;
            }
            count +=pageSize;
            getTruckList();
            adapter.notifyDataSetChanged();
            pullToRefreshLayout.loadmoreFinish(0);
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }

    /**
     * Adapter callback for a chosen truck; it passes the truck's id and model to
     * modifyCurrentTruck.
     */
    @Override
    public void back(int id, String model) {
        modifyCurrentTruck(id, model);
    }
}
