/*
 * Shows a tyre-service screen where the user filters nearby workers by service, model, brand and
 * stripe, and pages through the results in a pull-to-refresh list. On start, getTireDatas fetches
 * the four option lists once, and each popup grid is filled from those lists. Confirming services
 * fills lists and service, and single-choice picks set the choose*ID fields. Each change resets
 * the paging state and calls getNearTireRepairman, which posts the filters and appends the
 * returned rows to list, the same object the list adapter holds. No worker fetch runs until the
 * service selection has been confirmed at least once, because lists stays null until then.
 */
package com.melratra.ucar.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Brand;
import com.melratra.ucar.bean.Model;
import com.melratra.ucar.bean.NearTireWorkerResponse;
import com.melratra.ucar.bean.NearTireWorkerRows;
import com.melratra.ucar.bean.ServiceItem;
import com.melratra.ucar.bean.Stripe;
import com.melratra.ucar.bean.TireAllMessageResponse;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.ui.adapter.NearTireWorkerAdapter;
import com.melratra.ucar.ui.adapter.TireBrandAdapter;
import com.melratra.ucar.ui.adapter.TireModelAdapter;
import com.melratra.ucar.ui.adapter.TireProjectAdapter;
import com.melratra.ucar.ui.adapter.TireServiceGvHeaderAdapter;
import com.melratra.ucar.ui.adapter.TireStripeAdapter;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the pull-to-refresh and load-more callbacks from refresh_tire and drives paging with
 * currentPage, count and total.
 */
public class TyreActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    @Bind(R.id.gv_tireService)
    GridView gv_tireService;//轮胎服务Gridview

    @Bind(R.id.lv_tire_nearRepairman)
    PullableListView lv_tire_nearRepairman;//附近维修工Listview
    @Bind(R.id.refresh_tire)
    PullToRefreshLayout refresh_tire;
    @Bind(R.id.btn_tireService_project)
    CheckBox btn_tireService_project;

    @Bind(R.id.btn_tireService_model)
    CheckBox btn_tireService_model;
    @Bind(R.id.btn_tireService_brand)
    CheckBox btn_tireService_brand;
    @Bind(R.id.btn_tireService_stripe)
    CheckBox btn_tireService_stripe;
    GridView gv_popChoose_tireitem;//弹出框选择项目
    private TireProjectAdapter tireProjectAdapter;
    private TireModelAdapter tireModelAdapter;
    private TireBrandAdapter tireBrandAdapter;
    private TireStripeAdapter tireStripeAdapter;
    private List<ServiceItem> list_service;
    private List<Model> list_model;
    private List<Brand> list_brand;
    private List<Stripe> list_stripe;
    Button btn_pop_tpSure;//确定按钮
    GridView gv_pop_tireStripe;//弹出框的花纹
    PopupWindow popupWindow;
    TextView tv_pop_redTips;
    TextView tv_pop_itemName;
    List<NearTireWorkerRows> rows;
    NearTireWorkerAdapter adapter;
    /**
     * Ids of the services ticked at the last confirmation. It is null until the confirm button is
     * first pressed, and getNearTireRepairman fetches nothing while it is null.
     */
    List<Integer> lists;
    /**
     * Comma-joined form of lists sent as serviceId, for example "3,12". It is null when nothing is
     * ticked.
     */
    private String service;
    private TireServiceGvHeaderAdapter tireServiceGvHeaderAdapter;
    GridView gv_pop_tireProject;
    /**
     * Zero means no model, brand or stripe is chosen yet; getNearTireRepairman then sends an empty
     * string for that key.
     */
    int chooseModelID = 0;
    int chooseBrandID = 0;
    int chooseStripID = 0;
    private int total;
    /**
     * Result rows as SparseArrays, each holding one row's JSON string at key 0. The adapter is
     * built on this same instance, so it must be cleared or replaced together with the adapter.
     */
    ArrayList<SparseArray> list;
    /**
     * Rows covered by the pages requested so far, counted in whole pages; onLoadMore compares it
     * with total to decide whether more pages exist.
     */
    private int count = 0;
    private int currentPage = 1;//第几页
    private int pageSize = 10;//每页条数
    private static final String TAG = "TyreActivity";
    private boolean isFirstIn = true;
    /**
     * Names shown in the header grid. It can hold duplicates, which select() and the confirm
     * handler drop before display. Removal matches names with ==.
     */
    List<String> viewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyre);
        ButterKnife.bind(this);
        initView();
        // The listener is attached before getTireDatas starts the option fetch; worker loading
        // still waits for a confirmed service choice.
        refresh_tire.setOnRefreshListener(this);
        getTireDatas();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("轮胎服务");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // autoRefresh is called only on the first focus change; the flag stops later focus
        // changes, such as returning from a dialog, from repeating it.
        if (isFirstIn) {
            refresh_tire.autoRefresh();
            isFirstIn = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes any open popup, and the field is nulled so a
        // later check treats the popup as gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 项目展示的弹出框
     */
    private void ShowPopWindow(int tag) {
        // A new popup layout is inflated on every call, so the popup view fields always point at
        // the newest popup's views.
        View view = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.menu_layout_tireproject, null);
        ButterKnife.bind(view, this);
        gv_popChoose_tireitem = (GridView) view.findViewById(R.id.gv_popChoose_tireitem);
        btn_pop_tpSure = (Button) ButterKnife.findById(view, R.id.btn_pop_tpSure);
        gv_pop_tireStripe = (GridView) ButterKnife.findById(view, R.id.gv_pop_tireStripe);
        tv_pop_redTips = (TextView) ButterKnife.findById(view, R.id.tv_pop_redTips);
        tv_pop_itemName = (TextView) ButterKnife.findById(view, R.id.tv_pop_itemName);
        gv_pop_tireProject = (GridView) ButterKnife.findById(view, R.id.gv_pop_tireProject);
        // The popup is not focusable, spans the full width and is anchored under the filter row;
        // outside touches are then allowed to close it.
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.showAsDropDown(findViewById(R.id.lly_check_tireitem));
        popupWindow.setOutsideTouchable(true);
        // Tag 1 is the multi-select service grid with a confirm button. Tags 2 and 3 reuse the
        // same grid for single-choice model and brand. Tag 4 swaps in the stripe grid.
        if (tag == 1) {
            btn_pop_tpSure.setVisibility(View.VISIBLE);
            gv_pop_tireStripe.setVisibility(View.GONE);
            gv_pop_tireProject.setVisibility(View.VISIBLE);
            getTireData(1, popupWindow);
        } else if (tag == 2) {
            btn_pop_tpSure.setVisibility(View.GONE);
            tv_pop_redTips.setVisibility(View.GONE);
            gv_pop_tireProject.setVisibility(View.VISIBLE);
            gv_pop_tireStripe.setVisibility(View.GONE);
            getTireData(2, popupWindow);
        } else if (tag == 3) {
            btn_pop_tpSure.setVisibility(View.GONE);
            gv_pop_tireStripe.setVisibility(View.GONE);
            gv_pop_tireProject.setVisibility(View.VISIBLE);
            getTireData(3, popupWindow);

        } else if (tag == 4) {
            btn_pop_tpSure.setVisibility(View.GONE);
            gv_pop_tireStripe.setVisibility(View.VISIBLE);
            gv_pop_tireProject.setVisibility(View.GONE);
            getTireData(4, popupWindow);

        }

        // Turns the ticked services into lists, service and viewList, then restarts the worker
        // list from page 1 with the new filter.
        btn_pop_tpSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                service = null;
                lists = new ArrayList<Integer>();
                // Selections are read through a static accessor on the adapter class. get(i)
                // returns false for a position that was never stored, so a never-tapped item
                // counts as unticked.
                SparseBooleanArray map = TireProjectAdapter.getIsSelected();
                if (map != null && map.size() != 0) {
                    for (int i = 0; i < map.size(); i++) {
                        if (map.get(i)) {
                            lists.add(list_service.get(i).getId());
                            viewList.add(list_service.get(i).getName());
                        } else {
                            // An unticked service's name is removed from viewList so the header
                            // stops showing it.
                            for (int j = 0; j < viewList.size(); j++) {
                                // Names are compared with ==, so only the same String instance is
                                // removed; after a removal j is stepped back, so an adjacent
                                // duplicate is also checked.
                                if (viewList.get(j) == list_service.get(i).getName()) {
                                    viewList.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                    // Joins the ids in order. For example, [3,12] gives "3" on the first pass and
                    // "3,12" on the second.
                    for (int j = 0; j < lists.size(); j++) {
                        if (j == 0) {
                            service = "" + String.valueOf(lists.get(0));
                        } else {
                            service = service + "," + String.valueOf(lists.get(j));
                        }
                    }
                    // If nothing is ticked, the popup stays open and no fetch starts. The empty
                    // lists also makes later refreshes fetch nothing, because isCheck returns
                    // false for it.
                    if (lists.size() != 0) {
                        // The model, brand and stripe buttons are shown only while an id of 12 is
                        // among the ticked services.
                        if (isTrue(lists)) {
                            btn_tireService_model.setVisibility(View.VISIBLE);
                            btn_tireService_brand.setVisibility(View.VISIBLE);
                            btn_tireService_stripe.setVisibility(View.VISIBLE);
                        } else {
                            btn_tireService_model.setVisibility(View.GONE);
                            btn_tireService_brand.setVisibility(View.GONE);
                            btn_tireService_stripe.setVisibility(View.GONE);
                        }
                        // A fresh list and adapter are created before the page-1 fetch, so rows
                        // from the previous filter are not mixed in.
                        list = new ArrayList<>();
                        adapter = new NearTireWorkerAdapter(TyreActivity.this, list);
                        lv_tire_nearRepairman.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        currentPage = 1;
                        count = 0;
                        getNearTireRepairman();
                        popupWindow.dismiss();
                        //显示选择的结果
                        List<String> tempList = new ArrayList<>();
                        for (String name : viewList) {
                            if (!tempList.contains(name)) {
                                tempList.add(name);
                            }
                        }
                        tireServiceGvHeaderAdapter = new TireServiceGvHeaderAdapter(TyreActivity.this, tempList);
                        gv_tireService.setAdapter(tireServiceGvHeaderAdapter);
                        tireServiceGvHeaderAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Returns true as soon as any element equals 12, and false for an empty list. The loop reads
     * the lists field, not the parameter, so the result depends on the field. For example, [3,12]
     * gives true and [3,5] gives false.
     */
    public boolean isTrue(List<Integer> list) {
        boolean isTrue = false;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i) == 12) {
                isTrue = true;
                break;
            } else {
                isTrue = false;
            }
        }
        return isTrue;
    }

    @OnClick({R.id.btn_tireService_project, R.id.btn_tireService_model, R.id.btn_tireService_brand, R.id.btn_tireService_stripe})
    void Click(View v) {
        switch (v.getId()) {
            // Each branch checks only the tapped button, unchecks the other three and closes any
            // open popup before opening the popup for its tag.
            case R.id.btn_tireService_project:
                btn_tireService_project.setChecked(true);
                btn_tireService_model.setChecked(false);
                btn_tireService_brand.setChecked(false);
                btn_tireService_stripe.setChecked(false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ShowPopWindow(1);
                break;
            case R.id.btn_tireService_model:
                btn_tireService_project.setChecked(false);
                btn_tireService_model.setChecked(true);
                btn_tireService_brand.setChecked(false);
                btn_tireService_stripe.setChecked(false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ShowPopWindow(2);
                break;
            case R.id.btn_tireService_brand:
                btn_tireService_project.setChecked(false);
                btn_tireService_model.setChecked(false);
                btn_tireService_brand.setChecked(true);
                btn_tireService_stripe.setChecked(false);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ShowPopWindow(3);
                break;
            case R.id.btn_tireService_stripe:
                btn_tireService_project.setChecked(false);
                btn_tireService_model.setChecked(false);
                btn_tireService_brand.setChecked(false);
                btn_tireService_stripe.setChecked(true);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                ShowPopWindow(4);
                break;
        }
    }

    /**
     * 轮胎项目类型
     */
    public void getTireDatas() {
        // The loading dialog is dismissed on success, on a server error and on a request failure
        // alike.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        String url = HttpUtil.GET_TIREDATA;
        NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken())
                .get(this, TireAllMessageResponse.class, new RequestListener<TireAllMessageResponse>() {
                    @Override
                    public void Success(TireAllMessageResponse result) {
                        dialog.dismiss();
                        // If the request fails, the four lists stay null and the popups open with
                        // empty grids.
                        list_service = result.getData().getService();
                        list_model = result.getData().getModel();
                        list_brand = result.getData().getBrand();
                        list_stripe = result.getData().getStripe();
                    }

                    @Override
                    public void Error(TireAllMessageResponse result) {
                        dialog.dismiss();
                    }

                    @Override
                    public void requestError(String msg) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * PopupWindow内容填充
     */
    private void getTireData(int tag, final PopupWindow popupWindow) {
        // Every branch tests list_service before building its adapter, so the model, brand and
        // stripe grids also stay empty until the option fetch has succeeded.
        if (tag == 1) {
            if (list_service != null) {
                tireProjectAdapter = new TireProjectAdapter(TyreActivity.this, list_service);
                gv_pop_tireProject.setAdapter(tireProjectAdapter);
            }
        } else if (tag == 2) {
            if (list_service != null) {
                tireModelAdapter = new TireModelAdapter(TyreActivity.this, list_model);
                gv_pop_tireProject.setAdapter(tireModelAdapter);
            }
        } else if (tag == 3) {
            if (list_service != null) {
                tireBrandAdapter = new TireBrandAdapter(TyreActivity.this, list_brand);
                gv_pop_tireProject.setAdapter(tireBrandAdapter);
            }
        } else if (tag == 4) {
            if (list_service != null) {
                tireStripeAdapter = new TireStripeAdapter(TyreActivity.this, list_stripe);
                gv_pop_tireStripe.setAdapter(tireStripeAdapter);
            }
        }
        // The listener captures tag. Tag 4 has no branch here because its picks arrive through the
        // stripe grid's own listener below.
        gv_pop_tireProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tag == 1) {
                    // The holder's checkbox is toggled, and its new state is stored in the
                    // selection map by position. The confirm button reads that map later.
                    list_service.get(position).setCheck(true);
                    TireProjectAdapter.ViewHolder holder = (TireProjectAdapter.ViewHolder) view.getTag();
                    holder.cb_tireProject.toggle();
                    TireProjectAdapter.getIsSelected().put(position, holder.cb_tireProject.isChecked());
                } else if (tag == 2) {
                    // Single choice: every model is unchecked and its name is removed from
                    // viewList before the tapped one is marked and added back. Removal uses == and
                    // does not step j back, so it covers only exact String instances.
                    for (int i = 0; i < list_model.size(); i++) {
                        list_model.get(i).setCheck(false);
                        for (int j = 0; j < viewList.size(); j++) {
                            if (viewList.get(j) == list_model.get(i).getName()) {
                                viewList.remove(j);
                            }
                        }
                    }
                    list_model.get(position).setCheck(true);
                    // The chosen id is stored before getNearTireRepairman runs, so the new request
                    // already carries it.
                    chooseModelID = list_model.get(position).getId();
                    tireModelAdapter.setCheckItem(position);
                    // The same reset as on confirmation: a new list and adapter, page 1 and count
                    // 0, before the fetch.
                    list = new ArrayList<>();
                    adapter = new NearTireWorkerAdapter(TyreActivity.this, list);
                    lv_tire_nearRepairman.setAdapter(adapter);
                    currentPage = 1;
                    count = 0;
                    getNearTireRepairman();
                    viewList.add(list_model.get(position).getName());
                    popupWindow.dismiss();
                    // Rebuilds the header grid now that viewList holds the new name.
                    select();
                } else if (tag == 3) {
                    for (int i = 0; i < list_brand.size(); i++) {
                        list_brand.get(i).setCheck(false);
                        for (int j = 0; j < viewList.size(); j++) {
                            if (viewList.get(j) == list_brand.get(i).getName()) {
                                viewList.remove(j);
                            }
                        }
                    }
                    list_brand.get(position).setCheck(true);
                    list_brand.get(position).getName();
                    chooseBrandID = list_brand.get(position).getId();
                    tireBrandAdapter.setCheckItem(position);
                    list = new ArrayList<>();
                    adapter = new NearTireWorkerAdapter(TyreActivity.this, list);
                    lv_tire_nearRepairman.setAdapter(adapter);
                    currentPage = 1;
                    count = 0;
                    getNearTireRepairman();
                    viewList.add(list_brand.get(position).getName());
                    popupWindow.dismiss();
                    select();
                }
            }
        });
        // Stripe picks follow the same single-choice steps as model and brand, but on the stripe
        // grid.
        gv_pop_tireStripe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                for (int i = 0; i < list_stripe.size(); i++) {
                    list_stripe.get(i).setCheck(false);
                    for (int j = 0; j < viewList.size(); j++) {
                        if (viewList.get(j) == list_stripe.get(i).getName()) {
                            viewList.remove(j);
                        }
                    }
                }
                list_stripe.get(position).setCheck(true);
                list_stripe.get(position).getName();
                chooseStripID = list_stripe.get(position).getId();
                tireStripeAdapter.setCheckItem(position);
                list = new ArrayList<>();
                adapter = new NearTireWorkerAdapter(TyreActivity.this, list);
                lv_tire_nearRepairman.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                currentPage = 1;
                count = 0;
                getNearTireRepairman();
                viewList.add(list_stripe.get(position).getName());
                popupWindow.dismiss();
                select();
            }
        });
    }

    /**
     * Rebuilds the header grid from viewList with repeats removed. For example, ["A","B","A"]
     * shows as ["A","B"].
     */
    private void select() {
        List<String> tempList = new ArrayList<>();
        for (String name : viewList) {
            if (!tempList.contains(name)) {
                tempList.add(name);
            }
        }
        tireServiceGvHeaderAdapter = new TireServiceGvHeaderAdapter(TyreActivity.this, tempList);
        gv_tireService.setAdapter(tireServiceGvHeaderAdapter);
        tireServiceGvHeaderAdapter.notifyDataSetChanged();
    }

    /**
     * Decides if a fetch may run: true if some id in lists is not 12 and no id is 12, or if model,
     * brand and stripe are all chosen and some id is 12. So once service 12 is ticked, the
     * list loads only after all three are set; an empty lists gives false.
     */
    private boolean isCheck(List<Integer> list) {
        boolean isCheck = false;
        for (int i = 0; i < lists.size(); i++) {
            if (chooseBrandID == 0 || chooseModelID == 0 || chooseStripID == 0 || lists.get(i) != 12) {
                if (lists.get(i) != 12 && lists.size() > 0) {
                    int j = 0;
                    for (int m = 0; m < lists.size(); m++) {
                        if (lists.get(m) == 12) {
                            j++;
                        }
                    }

                    // For example, lists [3,5] gives j = 0 and allows the fetch. Lists [5,12]
                    // gives j = 1 and allows it only once all three ids are non-zero.
                    if (j == 0) {
                        isCheck = true;
                    } else {
                        isCheck = chooseBrandID != 0 && chooseModelID != 0 && chooseStripID != 0;
                    }
                    break;
                }
            } else {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    /**
     * 附近的维修工
     */
    private void getNearTireRepairman() {
        // Nothing is fetched until the service selection is confirmed at least once. That holds
        // for refreshes and load-more too.
        if (lists != null) {
            if (isCheck(lists)) {
                String url = HttpUtil.GET_NEAR_TIRE_REPAIRMAN;
                JSONObject jsBean = new JSONObject();
                try {
                    // Each unset filter is sent as an empty string instead of being left out, so
                    // every key is always present.
                    if (chooseBrandID != 0) {
                        jsBean.put("brandId", chooseBrandID);
                    } else {
                        jsBean.put("brandId", "");
                    }
                    if (!isNull(service)) {
                        jsBean.put("serviceId", service);
                    } else {
                        jsBean.put("serviceId", "");
                    }
                    if (chooseModelID != 0) {
                        jsBean.put("modelId", chooseModelID);
                    } else {
                        jsBean.put("modelId", "");
                    }
                    if (chooseStripID != 0) {
                        jsBean.put("stripeId", chooseStripID);
                    } else {
                        jsBean.put("stripeId", "");
                    }
                    // Page numbers start at 1. onLoadMore raises the page number before calling
                    // here, and stepBackPage lowers it again on failure.
                    jsBean.put("currentPage", currentPage);//页码
                    jsBean.put("pageSize", pageSize);//每页条数
                    jsBean.put("workerType", "8");
                    jsBean.put("lat", AppApplication.Latitude);
                    jsBean.put("lng", AppApplication.Longitude);
                    Log.i(TAG, JsonUtils.toJson(jsBean));
                    // The token header comes from UserMessage on each request, and the body is the
                    // JSON object built above.
                    NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).json(jsBean)
                            .post(this, NearTireWorkerResponse.class, new RequestListener<NearTireWorkerResponse>() {
                                @Override
                                public void Success(NearTireWorkerResponse result) {
                                    // Rows are appended to whichever list the field holds when the
                                    // response arrives. Each row is wrapped in a SparseArray as
                                    // its JSON string at key 0, the form the adapter is given.
                                    rows = result.getData().getRows();
                                    // total is the server's full row count for the filter, not the
                                    // size of this page; onLoadMore compares it with count.
                                    total = result.getData().getTotal();
                                    for (NearTireWorkerRows bean : rows) {
                                        SparseArray map = new SparseArray();
                                        map.put(0, JsonUtils.toJson(bean));
                                        list.add(map);
                                    }
                                    adapter.notifyDataSetChanged();
                                    Log.i(TAG, JsonUtils.toJson(result));
                                }

                                @Override
                                public void Error(NearTireWorkerResponse result) {
                                    stepBackPage();
                                    // On failure the list keeps what it had and a toast is shown;
                                    // the next load-more asks for the same page again.
                                    mToast(result.getMsg());
                                }

                                @Override
                                public void requestError(String msg) {
                                    // A transport failure is handled like a server error: the page
                                    // number is rolled back and the message is shown as a toast.
                                    stepBackPage();
                                    mToast(msg);
                                }
                            });
                } catch (JSONException e) {
                    // A JSON build error skips the request entirely, so the list simply stays as
                    // it was.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Undoes one load-more step. For example, currentPage 3 with count 30 becomes page 2 with
     * count 20. On page 1 nothing changes, so the count never goes below zero through here.
     */
    private void stepBackPage() {
        if (currentPage > 1) {
            currentPage = currentPage - 1;
            count = count - pageSize;
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        if (list != null) {
            // Clears in place so the adapter bound to this same list sees it empty.
            list.clear();
        }
        // Paging restarts from the first page; if lists is null or isCheck fails, the list is left
        // empty.
        currentPage = 1;
        count = 0;
        getNearTireRepairman();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The pull gesture is finished at once rather than after the response, which arrives later
        // through the callbacks.
        pullToRefreshLayout.loadmoreFinish(0);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // A total of pageSize or less fits on page 1, so no further page is requested. For
        // example, with total 25 and pageSize 10: the first load-more sets count 0 to 10 and then
        // 20 and asks for page 2; the second raises count to 30 and asks for page 3; the third
        // sees 25 ≤ 30 and stops.
        if (total > pageSize) {
            if (total <= count) {
                pullToRefreshLayout.loadmoreFinish(0);
            } else {
                currentPage++;
                if (count == 0) {
                    // The first load-more also counts the page-1 rows already shown, so count
                    // jumps from 0 to 20 rather than 10.
                    count = pageSize;
                }
                count = count + pageSize;
                getNearTireRepairman();
                // adapter is non-null here because total can only exceed pageSize after a
                // successful response has been handled.
                adapter.notifyDataSetChanged();
                pullToRefreshLayout.loadmoreFinish(0);
            }
        } else {
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
