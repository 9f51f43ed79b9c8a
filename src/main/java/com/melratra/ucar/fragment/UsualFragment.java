/*
 * Runs a normal-maintenance ordering screen. The driver picks service items for their current
 * truck, sees a running total, chooses station or door service and submits an order. onCreateView
 * calls initView, initRegular and getNearList in that order. The two network callbacks fill shared
 * fields: the station list, the item list, the adapter, stationId, phone and data. Item taps add
 * to or remove from lists and adjust allprice, and every radio change resets both. postRegular
 * reads these fields through getData to build the request body.
 */
package com.melratra.ucar.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.mapapi.map.MapView;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.MapActivity;
import com.melratra.ucar.activity.PollRegularActivity;
import com.melratra.ucar.activity.TruckMessageActivity;
import com.melratra.ucar.adapter.EngineAdapter;
import com.melratra.ucar.adapter.NearListAdapter;
import com.melratra.ucar.base.BaseFragment;
import com.melratra.ucar.bean.NearFactoryResponse;
import com.melratra.ucar.bean.NearFpageData;
import com.melratra.ucar.bean.RegularBean;
import com.melratra.ucar.bean.RegularResponse;
import com.melratra.ucar.bean.RegularsBean;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.MyRatingBar;
import com.melratra.ucar.view.MyScrollView;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通常规
 */
public class UsualFragment extends BaseFragment implements MyScrollView.OnScrollListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Reassigned to the hosting activity on every onCreateView and used for requests, adapters,
     * intents and UserMessage lookups.
     */
    Context context;
    /**
     * Kept across onCreateView calls, so the layout is inflated and bound only once; later calls
     * reuse the same view tree.
     */
    View parentView;
    /**
     * Two panels toggled against each other: near_repair shows src_fragment1 and hides
     * src_fragment2, while a station-list tap does the reverse.
     */
    @Bind(R.id.src_fragment1)
    FrameLayout src_fragment1;
    @Bind(R.id.src_fragment2)
    FrameLayout src_fragment2;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    @Bind(R.id.now_address)
    TextView now_address;// 当前地址
    @Bind(R.id.usual_image)
    SmartImageView usual_image;// 门店图片
    /**
     * Both are hosts for popup; onScroll moves popup from one to the other depending on scroll
     * position.
     */
    @Bind(R.id.float_1)
    LinearLayout float_1;
    @Bind(R.id.float_2)
    LinearLayout float_2;
    @Bind(R.id.popup)
    LinearLayout popup;
    /**
     * usual_list and usual_lists are given the same adapter, so they show the same items and taps
     * on either edit one shared selection.
     */
    @Bind(R.id.usual_list)
    ListView usual_list;
    @Bind(R.id.usual_lists)
    ListView usual_lists;
    /**
     * rg_regular and rg_two both report to onCheckedChanged, which keeps their station/door choice
     * in step.
     */
    @Bind(R.id.rg_regular)
    RadioGroup rg_regular;
    @Bind(R.id.go_shop_regular)
    RadioButton go_shop_regular;// 送修到厂
    @Bind(R.id.go_home_regular)
    RadioButton go_home_regular;// 上门常规
    @Bind(R.id.rg_two)
    RadioGroup rg_two;
    @Bind(R.id.go_shop_two)
    RadioButton go_shop_two;// 送修到厂
    @Bind(R.id.go_home_two)
    RadioButton go_home_two;// 上门常规
    @Bind(R.id.map)
    MapView map;// 地图
    @Bind(R.id.go_home_linear)
    LinearLayout go_home_linear;
    @Bind(R.id.go_home)
    RelativeLayout go_home;
    @Bind(R.id.near_repair)
    TextView near_repair;
    @Bind(R.id.station_list)
    ListView station_list;
    @Bind(R.id.station_detail)
    LinearLayout station_detail;
    @Bind(R.id.regular_station_call)
    ImageView regular_station_call;
    @Bind(R.id.regular_distance)
    TextView regular_distance;
    @Bind(R.id.regular_location)
    TextView regular_location;
    @Bind(R.id.regular_station_name)
    TextView regular_station_name;
    @Bind(R.id.regular_station_star)
    ImageView regular_station_star;
    @Bind(R.id.regular_station_grade)
    TextView regular_station_grade;
    @Bind(R.id.usual_refresh)
    Button usual_refresh;
    @Bind(R.id.regular_send)
    Button regular_send;
    @Bind(R.id.usual_all_price)
    TextView usual_all_price;
    @Bind(R.id.my_car)
    TextView my_car;
    @Bind(R.id.my_cars)
    TextView my_cars;

    /**
     * Replaced with a new instance each time getNearList or postRegular starts a request; the
     * callbacks dismiss whatever instance the field holds.
     */
    private LoadingFragment dialog;

    /**
     * Holds "STATION" or "DOOR"; set by initView and onCheckedChanged and sent as the order site
     * in getData.
     */
    String OrderSite;
    /**
     * Landline of the selected station, dialed by the call button.
     */
    String phone;

    /**
     * Id of the selected station; stays 0 until getNearList finds a nearest station or the user
     * taps one.
     */
    long stationId;
    /**
     * Selected station, passed to MapActivity under the key "data".
     */
    NearFpageData data;

    /**
     * Built on each successful initRegular; it stays null until then, which is why
     * onCheckedChanged checks it before notifying.
     */
    EngineAdapter adapter;
    /**
     * View holder of the most recently tapped item row.
     */
    EngineAdapter.ViewHolder holder;
    /**
     * Copy of the items from the last successful initRegular; both click listeners index into it
     * by row position.
     */
    List<RegularBean> lis;
    /**
     * Raw item list as returned by the server.
     */
    List<RegularBean> listss;
    /**
     * Stations from the last successful getNearList; onItemClick indexes into it by row position.
     */
    List<NearFpageData> list;
    /**
     * Bottom edge of usual_image, refreshed on every layout pass. It is 0 before the first layout,
     * so any scroll position counts as past it.
     */
    private int searchLayoutTop;
    /**
     * Toggles the tapped row's selector and keeps lists and allprice in step with it. Example:
     * tapping items priced 120 and 80 gives 200; tapping the first again removes it and gives 80.
     */
    AdapterView.OnItemClickListener click =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on the adapter having stored an EngineAdapter.ViewHolder as each row's tag.
            holder = (EngineAdapter.ViewHolder) view.getTag();
            holder.engine_selector.toggle();
            // The state after the toggle decides the branch, so a second tap on a checked row
            // removes the item.
            if (holder.engine_selector.isChecked() == true) {
                lists.add(lis.get(position));
                allprice= allprice+lis.get(position).getMaintainPrice();
                usual_all_price.setText("合计费用"+allprice+"元");
            } else {
                // Removes the same object that was added, since both come from lis.get(position).
                lists.remove(lis.get(position));
                allprice= allprice-lis.get(position).getMaintainPrice();
                usual_all_price.setText("合计费用"+allprice+"元");
            }
        }
    };
    /**
     * Same add/remove logic for usual_lists. It also reads lis because both lists share the
     * adapter built from lis.
     */
    AdapterView.OnItemClickListener clicks =new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            holder = (EngineAdapter.ViewHolder) view.getTag();
            holder.engine_selector.toggle();
            if (holder.engine_selector.isChecked() == true) {
                lists.add(lis.get(position));
                allprice= allprice+lis.get(position).getMaintainPrice();
                usual_all_price.setText("合计费用"+allprice+"元");
            } else {
                lists.remove(lis.get(position));
                allprice=allprice-lis.get(position).getMaintainPrice();
                usual_all_price.setText("合计费用"+allprice+"元");
            }
        }
    };
    /**
     * Items the driver has ticked, in tap order; sent as the order's maintenance items.
     */
    List<RegularBean> lists = new ArrayList<>();
    /**
     * Sum of the prices in lists; reset to 0 when items reload and on every radio change.
     */
    double allprice=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only on the first call; later calls return the cached view.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_usual, null);
            ButterKnife.bind(this, parentView);
        }
        // These three calls run on every onCreateView even when the view is reused, so listeners
        // are set again and both requests repeat.
        context = getActivity();
        initView();
        initRegular();
        getNearList();
        return parentView;
    }

    @OnClick({R.id.near_repair, R.id.regular_send, R.id.regular_station_call, R.id.regular_location, R.id.usual_refresh})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.near_repair:
                // Returns from the station detail panel to the station list panel.
                src_fragment2.setVisibility(View.GONE);
                src_fragment1.setVisibility(View.VISIBLE);
                break;
            case R.id.regular_send:// 订单提交
                postRegular();
                break;
            case R.id.usual_refresh:
                getNearList();
                break;
            case R.id.regular_location:// 地址跳转
                Intent intent = new Intent(context, MapActivity.class);
                Bundle bundle = new Bundle();
                // Sends the currently selected station to the map screen.
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.regular_station_call:// 电话跳转
                // ACTION_CALL dials at once rather than opening the dialer, which requires the
                // CALL_PHONE permission on Android.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
        }
    }

    private void initView() {
        // Default matches the station-service layout that is visible at start.
        OrderSite = "STATION";
        now_address.setText(AppApplication.address);
        scrollView.setOnScrollListener(this);
        // The listener is never removed, so searchLayoutTop follows usual_image on every global
        // layout.
        ViewTreeObserver vto = usual_image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                searchLayoutTop = usual_image.getBottom();
            }
        });
        rg_regular.setOnCheckedChangeListener(this);
        rg_two.setOnCheckedChangeListener(this);
        usual_list.setFocusable(false);
        station_list.setOnItemClickListener(this);
        usual_list.setOnItemClickListener(click);
        usual_lists.setOnItemClickListener(clicks);
        try {
            // Truck data is stored as a JSON array string. Every entry with currentTruck true
            // writes its carModel to both labels, so the last such entry wins. A JSONException
            // stops the loop and leaves the labels unchanged.
            JSONArray jsonArray = new JSONArray(new UserMessage(context).getUserTrucks());
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getBoolean("currentTruck")) {
                    my_car.setText("我的卡车型号：" + jsonArray.getJSONObject(i).getString("carModel"));
                    my_cars.setText("我的卡车型号：" + jsonArray.getJSONObject(i).getString("carModel"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Searches the MapView's direct children for its built-in zoom control so it can be
        // hidden; the loop stops at the first ZoomControls found.
        int childCount = map.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = map.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }

    /**
     * Posts the driver's coordinates, city and order type. When the response code is 0, it fills
     * station_list and selects the station the server flags as nearest.
     */
    public void getNearList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverLat", AppApplication.Latitude);
            jsonObject.put("driverLng", AppApplication.Longitude);
            jsonObject.put("locationName", AppApplication.city);
            jsonObject.put("orderType","MAINTAIN_NORMAL");
            // The dialog is shown before the request and dismissed in both the success and error
            // callbacks.
            dialog = new LoadingFragment();
            dialog.show(getActivity().getSupportFragmentManager(), "Loading");
            dialog.setMsg("加载中");
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/maintain/v1_1_0/query/station")
                    .addHeader("token", new UserMessage(context).getToken()).json(jsonObject).post(context, NearFactoryResponse.class, new RequestListener<NearFactoryResponse>() {
                @Override
                public void requestSuccess(NearFactoryResponse result) {
                    dialog.dismiss();
                    if (result.getCode() == 0) {
                        // Stored so onItemClick can map a tapped row position back to its station.
                        list = result.getData();
                        NearListAdapter adapter = new NearListAdapter(context, result.getData());
                        station_list.setAdapter(adapter);
                        // Called after setAdapter because the height is computed from the
                        // adapter's rows.
                        ViewUtil.setListViewHeightBasedOnChildren(station_list, false, false);
                        // If several stations are flagged nearest the last one wins; if none is,
                        // the previous selection and labels stay as they were.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).isIsNearest()) {
                                data = result.getData().get(i);
                                stationId = result.getData().get(i).getStationId();
                                usual_image.setImageUrl(result.getData().get(i).getBillboardUrl());
                                regular_station_name.setText(result.getData().get(i).getStationName());
                                regular_station_grade.setText("星级" + result.getData().get(i).getGradeStar() + "  " + result.getData().get(i).getTotalOrder() + "单");
                                MyRatingBar.setRating(regular_station_star, result.getData().get(i).getGradeStar());
                                phone = result.getData().get(i).getOwnerLandline();
                                regular_location.setText(result.getData().get(i).getStationLocation() + "[点击导航]");
                                // Divides by 1000.0, so an apartDistance of 2350 is shown as
                                // 2.35km.
                                regular_distance.setText("离您最近：" + result.getData().get(i).getApartDistance() / 1000.0 + "km");
                            }
                        }
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the normal-maintenance items for the stored truck, but only when all six part ids
     * are set. Otherwise it shows a toast and opens TruckMessageActivity so the details can be
     * completed.
     */
    private void initRegular() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("locationName", AppApplication.getCity());
            jsonObject.put("maintainType", "NORMAL");
            long carId = new UserMessage(context).getCarId();
            long engineId = new UserMessage(context).getCarEngineId();
            long transId = new UserMessage(context).getCarTransId();
            long dbridgeId = new UserMessage(context).getCarDbridgeId();
            long axleId = new UserMessage(context).getCarAxleId();
            long brakeId = new UserMessage(context).getCarBrakeId();
            // A value of 0 counts as unset; any single zero skips the request, leaving adapter and
            // lis null.
            if (carId != 0 && engineId != 0 && transId != 0 && dbridgeId != 0 && axleId != 0 && brakeId != 0) {
                jsonObject.put("carId", carId);
                jsonObject.put("engineId", engineId);
                jsonObject.put("transId", transId);
                jsonObject.put("dbridgeId", dbridgeId);
                jsonObject.put("axleId", axleId);
                jsonObject.put("brakeId", brakeId);
                NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/maintain/v1_1_0/normal").addHeader("token", new UserMessage(context).getToken()).json(jsonObject).post(context, RegularResponse.class, new RequestListener<RegularResponse>() {
                    @Override
                    public void requestSuccess(RegularResponse result) {
                        if (result.getCode() == 0) {
                            listss = result.getData();
                            // Clears the previous selection and total because they refer to items
                            // from the old list.
                            lists.clear();
                            allprice = 0;
                            usual_all_price.setText("合计费用0元");
                            // Fresh list copied element by element, so later changes to lis do not
                            // touch listss.
                            lis = new ArrayList<RegularBean>();
                            for (int i = 0; i < listss.size(); i++) {
                                lis.add(listss.get(i));
                            }
                            adapter = new EngineAdapter(context, lis);
                            usual_list.setAdapter(adapter);
                            ViewUtil.setListViewHeightBasedOnChildren(usual_list, false, false);
                            // The same adapter backs both lists, so one notifyDataSetChanged
                            // refreshes both.
                            usual_lists.setAdapter(adapter);
                            ViewUtil.setListViewHeightBasedOnChildren(usual_lists, false, false);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Errors are ignored: the lists and total keep whatever they held before.
                    @Override
                    public void requestError(VolleyError e) {

                    }
                });
            } else {
                mToast("您还有车辆信息未完善，请先完善车辆信息");
                Intent intent = new Intent(context, TruckMessageActivity.class);
                startActivity(intent);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Refuses an empty selection. Otherwise it converts getData to JSON through JsonUtils and
     * posts it. Code 0 opens PollRegularActivity with tag "1"; any other code shows the server's
     * message.
     */
    public void postRegular() {
        if (lists.size() == 0) {
            mToast("常规保养条目不能为空");
            return;
        }
        try {
            // If this parse throws, the catch below runs before any dialog is shown or request
            // sent.
            JSONObject jsonObject = new JSONObject(JsonUtils.toJson(getData()));
            dialog = new LoadingFragment();
            dialog.show(getActivity().getSupportFragmentManager(), "Loading");
            dialog.setMsg("加载中");
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/order/maintain/v1_1_0/create/normal")
                    .addHeader("token", new UserMessage(context).getToken()).json(jsonObject).post(context, Return.class, new RequestListener<Return>() {
                @Override
                public void requestSuccess(Return result) {
                    dialog.dismiss();
                    if (result.getCode() == 0) {
                        dialog.dismiss();
                        startActivity(new Intent(context, PollRegularActivity.class).putExtra("tag", "1"));
                        mToast("订单提交成功！");
                    } else {
                        dialog.dismiss();
                        mToast(result.getMsg());
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    dialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When scrollY reaches the image bottom, popup is moved into float_2; above it, popup goes
     * back into float_1. The parent checks stop a view from being added while it still has a
     * parent, which Android rejects with IllegalStateException.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY >= searchLayoutTop) {
            if (popup.getParent() != float_2) {
                float_1.removeView(popup);
                float_2.addView(popup);
            }
        } else {
            if (popup.getParent() != float_1) {
                float_2.removeView(popup);
                float_1.addView(popup);
            }
        }
    }

    /**
     * Every case clears the selection, refreshes the rows and zeroes the total. Station cases show
     * the scroll view and float_2 and hide the door layout; door cases do the opposite. The
     * setChecked calls in go_shop_two and go_home_regular fire this listener again for the other
     * group, which repeats the same reset.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The adapter comes with the items (none while the truck's details are incomplete).
        switch (checkedId) {
            case R.id.go_shop_two:
                lists.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                allprice=0;
                usual_all_price.setText("合计费用0元");
                OrderSite = "STATION";
                go_shop_regular.setChecked(true);
                float_2.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                go_home_linear.setVisibility(View.GONE);
                break;
            case R.id.go_home_two:
                lists.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                allprice=0;
                usual_all_price.setText("合计费用0元");
                OrderSite = "DOOR";
                float_2.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                go_home_linear.setVisibility(View.VISIBLE);
                break;
            case R.id.go_shop_regular:
                lists.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                allprice=0;
                usual_all_price.setText("合计费用0元");
                OrderSite = "STATION";
                float_2.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                go_home_linear.setVisibility(View.GONE);
                break;
            case R.id.go_home_regular:
                lists.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                allprice=0;
                usual_all_price.setText("合计费用0元");
                OrderSite = "DOOR";
                go_home_two.setChecked(true);
                float_2.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                go_home_linear.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the order body from stored user ids, app-wide location fields, the selected station,
     * the order site and the running total.
     */
    private RegularsBean getData() {
        RegularsBean updateTire = new RegularsBean();
        updateTire.setDriverId(new UserMessage(context).getUserId());// 司机
        updateTire.setDriverLat(AppApplication.Latitude);// 纬度
        updateTire.setDriverLng(AppApplication.Longitude);// 经度
        updateTire.setTruckId(new UserMessage(context).getTruckId());
        updateTire.setDriverLocation(AppApplication.address);// 当前地址
        updateTire.setLocationName(AppApplication.city);// 所在城市
        updateTire.setLocationCode(AppApplication.cityCode);// 所在城市id
        updateTire.setStationId(stationId);// 门店id
        updateTire.setOrderSite(OrderSite);// 上门方式
        updateTire.setTotalPrice(allprice);//总价
        // postRegular already returns early on an empty selection, so on that path the items are
        // always attached.
        if (lists.size() == 0) {
            mToast("常规保养条目不能为空");
        }else {
            updateTire.setMaintainOrderItems(lists);// 常规保养条目
        }
        return updateTire;
    }

    /**
     * Handles taps in station_list: switches to the detail panel and copies the tapped station
     * into the same fields the nearest-station branch sets, so a later order goes to that station.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        src_fragment1.setVisibility(View.GONE);
        src_fragment2.setVisibility(View.VISIBLE);
        // The position indexes list from the last successful getNearList, matching the adapter
        // that was built from the same data.
        data = list.get(position);
        usual_image.setImageUrl(list.get(position).getBillboardUrl());
        regular_station_name.setText(list.get(position).getStationName());
        regular_station_grade.setText("星级" + list.get(position).getGradeStar() + "  " + list.get(position).getTotalOrder() + "单");
        MyRatingBar.setRating(regular_station_star, list.get(position).getGradeStar());
        stationId = list.get(position).getStationId();
        phone = list.get(position).getOwnerLandline();
        regular_location.setText(list.get(position).getStationLocation() + "[点击导航]");
        regular_distance.setText("离您最近：" + list.get(position).getApartDistance() / 1000.0 + "km");
    }
}
