/*
 * Runs a second-level maintenance screen: it loads nearby stations and the maintenance items for
 * the user's truck, lets the user change station and tick optional items, and sends an order.
 * onCreateView inflates and binds once, then calls initView, getNearList and initRegular on every
 * call. getNearList fills the station list and copies the nearest station into datas, stationId
 * and phone; onItemClick overwrites them with the tapped one. initRegular splits the items into
 * the forced list1 and the optional lis and resets allprice. The click listener then moves ticked
 * items into lists and keeps allprice in step, and postOrder reads all of this state through
 * getTwoRegular.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.MapActivity;
import com.melratra.ucar.activity.PollRegularActivity;
import com.melratra.ucar.activity.TruckMessageActivity;
import com.melratra.ucar.adapter.NearListAdapter;
import com.melratra.ucar.adapter.TwoAdapter;
import com.melratra.ucar.base.BaseFragment;
import com.melratra.ucar.bean.NearFactoryResponse;
import com.melratra.ucar.bean.NearFpageData;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.bean.TwoRegularBean;
import com.melratra.ucar.bean.TwoRegularBeans;
import com.melratra.ucar.bean.TwoRegularResponse;
import com.melratra.ucar.bean.TwoRegularsBean1;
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
 * 二级保养
 */
public class TwoFragment extends BaseFragment implements MyScrollView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Reassigned from getActivity() on every onCreateView and used by all requests and intents.
     */
    Context context;
    /**
     * Kept across onCreateView calls, so inflation and binding happen only the first time.
     */
    View parentView;
    /**
     * Set from the chosen station by getNearList or onItemClick and used in the tel: URI. It stays
     * null until one of them runs.
     */
    String phone;//保养点座机电话
    /**
     * Stays 0 until a station is chosen; getTwoRegular sends whatever value it holds.
     */
    long stationId;//保养点ID
    /*附近保养点列表数据*/
    List<NearFpageData> list;
    /**
     * Passed to MapActivity as the "data" extra. It stays null until a nearest station is found or
     * a list row is tapped.
     */
    NearFpageData datas;//具体某个保养点的信息
    /**
     * Holds every item from the last successful initRegular response, forced and optional.
     */
    List<TwoRegularBean> data;//记录着二级保养的所有保养项信息
    /**
     * Each request assigns a new dialog here, and its callbacks dismiss whatever this field holds
     * when they run.
     */
    private LoadingFragment dialog;

    @Bind(R.id.two_location)
    TextView two_location;//位置
    @Bind(R.id.two_distance)
    TextView two_distance;//距离
    @Bind(R.id.two_station_name)
    TextView two_station_name;//保养点户名
    @Bind(R.id.two_station_star)
    ImageView two_station_star;//保养点评星
    @Bind(R.id.two_station_grade)
    TextView two_station_grade;//星级平分 和 订单
    @Bind(R.id.two_all_money)
    TextView two_all_money;//总计费用
    @Bind(R.id.src_fragment4)
    FrameLayout src_fragment4;//默认详情列表
    @Bind(R.id.scrollView)
    MyScrollView scrollView;//详情列表滚动
    @Bind(R.id.two_image)
    SmartImageView two_image;//保养点广告图
    @Bind(R.id.two_now_address)
    TextView two_now_address;//当前位置
    @Bind(R.id.two_station_list)
    ListView two_station_list;//保养点列表显示
    @Bind(R.id.src_fragment3)
    FrameLayout src_fragment3;//保养点列表显示
    @Bind(R.id.float_3)
    LinearLayout float_3;//浮标1
    @Bind(R.id.two_list)
    ListView two_list;//二级保养项目列表
    @Bind(R.id.float_4)
    LinearLayout float_4;//浮标2
    @Bind(R.id.popup_two)
    LinearLayout popup_two; //详情列表信息显示

    @Bind(R.id.two_my_car)
    TextView two_my_car;//我的卡车型号
    @Bind(R.id.engine_content)
    TextView engine_content;//勾选项目的名称
    @Bind(R.id.enginner_price)
    TextView enginner_price;//每项的收费
    @Bind(R.id.enginner_up)
    TextView enginner_up;//查看详情
    @Bind(R.id.engine_selector)
    CheckBox engine_selector;//勾选框

    /**
     * Built in the response's order, and the adapter for two_list is built from it, so a row
     * position indexes straight into it.
     */
    List<TwoRegularBean> lis;  //二级保养可勾选项目列表
    /**
     * Holds the view holder of the row most recently tapped in two_list.
     */
    TwoAdapter.ViewHolder holder;//二级保养项适配器渲染
    /**
     * Holds the forced items; postOrder treats null here as "items not loaded yet".
     */
    List<TwoRegularBean> list1;  //二级保养固定收费项目列表
    //合并收费项目
    double allprice = 0;
    /**
     * Holds the optional items the user has ticked, in tick order. Each successful initRegular
     * clears it.
     */
    List<TwoRegularBean> lists = new ArrayList<TwoRegularBean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView, getNearList and initRegular still run on every call. A re-created view
        // therefore repeats both requests and adds another layout listener.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_two, null);
            ButterKnife.bind(this, parentView);
        }
        context = getActivity();

        initView();
        // The station request and the item request run side by side; each callback fills its own
        // views.
        getNearList();

        initRegular();

        return parentView;
    }

    private void initView() {
        // Shows the address held in AppApplication when the view is set up; later changes to it
        // are not reflected here.
        two_now_address.setText(AppApplication.address);

        scrollView.setOnScrollListener(this);
        // On every layout pass this records the bottom edge of the ad image as the threshold for
        // onScroll. It reads 0 until the first pass.
        ViewTreeObserver vto = two_image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchLayoutTop = two_image.getBottom();
            }
        });

        two_list.setFocusable(false);//使ListView里面的Item不能聚焦，让ScrollView流畅的滑动
        two_station_list.setOnItemClickListener(this);
        // The station list uses the fragment's own onItemClick, while the item list uses the
        // separate click listener.
        two_list.setOnItemClickListener(click);
        try {
            // Every truck with currentTruck true overwrites the label, so the last one wins; if
            // there is none, the label keeps its layout text. A missing key throws JSONException,
            // which is printed and ends the loop.
            JSONArray jsonArray = new JSONArray(new UserMessage(context).getUserTrucks());
            for (int i = 0; i < jsonArray.length(); i++) {
                if (jsonArray.getJSONObject(i).getBoolean("currentTruck")) {
                    two_my_car.setText("我的卡车型号：" + jsonArray.getJSONObject(i).getString("carModel"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.two_regular_send, R.id.two_near_repair, R.id.two_station_call,
            R.id.two_usual_refresh, R.id.go_map_two, R.id.popup_two})
    void Click(View v) {
        switch (v.getId()) {
            // Sends the order, or first reloads the items if list1 is still null.
            case R.id.two_regular_send://立即维修
                postOrder();
                break;
            case R.id.two_near_repair://更换维修厂
                // Hides the detail panel, shows the station list and reloads it so the user can
                // pick another station.
                src_fragment4.setVisibility(View.GONE);
                src_fragment3.setVisibility(View.VISIBLE);
                getNearList();
                break;
            case R.id.two_usual_refresh://刷新
                getNearList();
                break;
            // Falls through, so the navigate link and popup_two both open the map with the current
            // datas.
            case R.id.go_map_two://点击导航
            case R.id.popup_two://进入地图
                Intent intent = new Intent(context, MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", datas);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.two_station_call://拨打电话
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission.
                Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent1);
                break;
        }
    }

    /**
     * 获取附近保养点
     */
    public void getNearList() {
        // The request body carries the driver's position, the city and the MAINTAIN_SECOND order
        // type.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverLat", AppApplication.Latitude);
            jsonObject.put("driverLng", AppApplication.Longitude);
            jsonObject.put("locationName", AppApplication.city);
            jsonObject.put("orderType", "MAINTAIN_SECOND");
            // The dialog is shown before the request and dismissed in both callbacks.
            dialog = new LoadingFragment();
            dialog.show(getActivity().getSupportFragmentManager(), "Loading");
            dialog.setMsg("加载中");

            // Sends the token header and parses the reply into NearFactoryResponse on the
            // callback.
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/maintain/v1_1_0/query/station")
                    .addHeader("token", new UserMessage(context).getToken())
                    .json(jsonObject)
                    .post(context, NearFactoryResponse.class, new RequestListener<NearFactoryResponse>() {
                        @Override
                        public void requestSuccess(NearFactoryResponse result) {
                            dialog.dismiss();
                            // On a non-zero code the dialog is closed but the list and the station
                            // views keep their old contents.
                            if (result.getCode() == 0) {
                                // Kept so that onItemClick can map a row position back to its
                                // station.
                                list = result.getData();
                                //设置adapter，给listview赋值
                                NearListAdapter adapter = new NearListAdapter(context, result.getData());
                                two_station_list.setAdapter(adapter);
                                //按子项计算列表高度，使其在ScrollView中完整显示
                                ViewUtil.setListViewHeightBasedOnChildren(two_station_list, false, false);
                                //标记了距离最近的保养点
                                for (int i = 0; i < result.getData().size(); i++) {
                                    // The loop does not stop at the first match: if several
                                    // stations are flagged nearest, the last one wins. If none is
                                    // flagged, the header keeps the previous station.
                                    if (result.getData().get(i).isIsNearest()) {
                                        //其他现实数据即在此处显示
                                        datas = result.getData().get(i);
                                        two_image.setImageUrl(result.getData().get(i).getBillboardUrl());
                                        two_station_name.setText(result.getData().get(i).getStationName());
                                        // For example, gradeStar 4 and totalOrder 120 give "星级4
                                        // 120单".
                                        two_station_grade.setText("星级" + result.getData().get(i).getGradeStar() + "  " + result.getData().get(i).getTotalOrder() + "单");
                                        MyRatingBar.setRating(two_station_star, result.getData().get(i).getGradeStar());
                                        stationId = result.getData().get(i).getStationId();
                                        phone = result.getData().get(i).getOwnerLandline();
                                        two_location.setText(result.getData().get(i).getStationLocation() + "[点击导航]");
                                        // Dividing by 1000.00 makes the value a double, so 2350
                                        // gives "离您最近：2.35km".
                                        two_distance.setText("离您最近：" + result.getData().get(i).getApartDistance() / 1000.00 + "km");
                                    }
                                }

                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            // A failed request only closes the dialog; no message is shown.
                            dialog.dismiss();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //组装二级保养下单数据
    private TwoRegularsBean1 getTwoRegular() {
        // Combines the global location, the user's ids, the chosen stationId and the running total
        // into the order body.
        TwoRegularsBean1 response = new TwoRegularsBean1();
        response.setDriverId(new UserMessage(context).getUserId());
        response.setDriverLat(AppApplication.Latitude);//纬度
        response.setDriverLng(AppApplication.Longitude);//经度
        response.setTruckId(new UserMessage(context).getTruckId());
        response.setDriverLocation(AppApplication.address);//当前具体地址
        response.setLocationName(AppApplication.city);
        response.setLocationCode(AppApplication.cityCode);
        response.setStationId(stationId);//保养点ID
        // allprice is the forced item's price plus the price of every optional item currently
        // ticked.
        response.setTotalPrice(allprice);
        List<TwoRegularBeans> listss = new ArrayList<>();
        TwoRegularBeans two = null;
        // Every forced item is copied into a new object, but only the one built last is added
        // after the loop. If list1 is empty, two stays null and a null entry is added. list1 is
        // only set by initRegular's success callback; postOrder asks for the items until it has.
        for (int i = 0; i < list1.size(); i++) {
            two = new TwoRegularBeans();
            two.setXpmId(list1.get(i).getXpmId());
            two.setMaintainItem(list1.get(i).getMaintainItem());
            two.setMaintainPrice(list1.get(i).getMaintainPrice());
            two.setMaintainDetail(list1.get(i).getMaintainDetail());
        }
        listss.add(two);
        // Ticked optional items follow the forced entry, in the order they were ticked.
        if (lists.size() != 0) {
            for (int i = 0; i < lists.size(); i++) {
                TwoRegularBeans two1 = new TwoRegularBeans();
                two1.setXpmId(lists.get(i).getXpmId());
                two1.setMaintainItem(lists.get(i).getMaintainItem());
                two1.setMaintainPrice(lists.get(i).getMaintainPrice());
                two1.setMaintainDetail(lists.get(i).getMaintainDetail());
                listss.add(two1);
            }
        }
        response.setMaintainOrderItems(listss);
        return response;

    }

    //二级保养项下单
    private void postOrder() {
        if (list1 == null) { // the items have not come (the truck's details were incomplete)
            initRegular();
            return;
        }
        try {
            // The bean is turned into a JSON string and parsed back into a JSONObject because the
            // request's json method takes a JSONObject.
            JSONObject jsonObject = new JSONObject(JsonUtils.toJson(getTwoRegular()));
            dialog = new LoadingFragment();
            dialog.show(getActivity().getSupportFragmentManager(), "Loading");
            dialog.setMsg("加载中");
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/order/maintain/v1_1_0/create/second")
                    .addHeader("token", new UserMessage(context).getToken())
                    .json(jsonObject)
                    .post(context, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            dialog.dismiss();
                            // On code 0 the app opens PollRegularActivity with tag "2" and shows a
                            // success toast; any other code only closes the dialog.
                            if (result.getCode() == 0) {
                                Intent intent = new Intent(context, PollRegularActivity.class).putExtra("tag", "2");
                                startActivity(intent);
                                mToast("订单提交成功！");
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            dialog.dismiss();
                            // Shows the Volley error's message, which can be null.
                            mToast(e.getMessage());
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化二级保养项
     */
    private void initRegular() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("locationName", AppApplication.city);
            jsonObject.put("maintainType", "SECOND");
            // All six part ids are read from UserMessage, and each must be non-zero before the
            // request is sent.
            long carId = new UserMessage(context).getCarId();
            long engineId = new UserMessage(context).getCarEngineId();
            long transId = new UserMessage(context).getCarTransId();
            long dbridgeId = new UserMessage(context).getCarDbridgeId();
            long axleId = new UserMessage(context).getCarAxleId();
            long brakeId = new UserMessage(context).getCarBrakeId();
            // If any part id is 0, the user is told to finish the truck details and sent to
            // TruckMessageActivity instead.
            if (carId != 0 && engineId != 0 && transId != 0 && dbridgeId != 0 && axleId != 0 && brakeId != 0) {
                jsonObject.put("carId", carId);
                jsonObject.put("engineId", engineId);
                jsonObject.put("transId", transId);
                jsonObject.put("dbridgeId", dbridgeId);
                jsonObject.put("axleId", axleId);
                jsonObject.put("brakeId", brakeId);
                NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/maintain/v1_1_0/second")
                        .addHeader("token", new UserMessage(context).getToken())
                        .json(jsonObject)
                        .post(context, TwoRegularResponse.class, new RequestListener<TwoRegularResponse>() {
                            @Override
                            public void requestSuccess(TwoRegularResponse result) {
                                if (result.getCode() == 0) {
                                    data = result.getData();
                                    // Resetting the shared state first keeps a repeated call from
                                    // piling old selections or totals onto the new ones.
                                    lists.clear();
                                    allprice = 0;
                                    lis = new ArrayList<>();
                                    list1 = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).isForceChosen() == true) {
                                            // The total starts from the forced item's price;
                                            // optional items ticked later are added on top of it.
                                            allprice = data.get(i).getMaintainPrice();
                                            two_all_money.setText("合计费用" + data.get(i).getMaintainPrice() + "元");
                                            list1.add(data.get(i));
                                            engine_content.setText(data.get(i).getMaintainItem());
                                            enginner_price.setText(data.get(i).getMaintainPrice() + "");
                                            // The forced row's checkbox is ticked and made
                                            // unclickable so it cannot be unselected.
                                            engine_selector.setChecked(true);
                                            engine_selector.setClickable(false);
                                        } else if (data.get(i).isForceChosen() == false) {
                                            // A new adapter is set and the height recomputed after
                                            // each optional item; the last pass covers all of lis.
                                            lis.add(data.get(i));
                                            TwoAdapter adapter = new TwoAdapter(context, lis);
                                            two_list.setAdapter(adapter);
                                            ViewUtil.setListViewHeightBasedOnChildren(two_list, false, false);
                                        }
                                    }
                                } else {
                                    // Any non-zero code is shown to the user as the bare number.
                                    mToast("" + result.getCode());
                                }
                            }

                            // Errors are ignored, so list1 keeps its previous value, or null if no
                            // call has succeeded yet.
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
     * Updated by the layout listener in initView and compared against scrollY in onScroll.
     */
    private int searchLayoutTop;//广告图底部位置，悬浮栏切换的界限

    @Override
    public void onScroll(int scrollY) {
        // Past the ad image's bottom, popup_two moves into float_4 so it stays pinned; above it,
        // popup_two goes back into float_3.
        if (scrollY >= searchLayoutTop) {//上滑超过广告图底部时悬浮
            // The parent check keeps the view from being moved on every scroll event. addView on a
            // view that already has a parent would throw.
            if (popup_two.getParent() != float_4) {
                float_3.removeView(popup_two);
                float_4.addView(popup_two);
            }
        } else {
            if (popup_two.getParent() != float_3) {
                float_4.removeView(popup_two);
                float_3.addView(popup_two);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the station list and shows the detail panel again for the tapped station.
        src_fragment3.setVisibility(View.GONE);
        src_fragment4.setVisibility(View.VISIBLE);
        // Copies the tapped station into the same fields that getNearList fills for the nearest
        // one. This works because position matches list's order in the adapter.
        datas = list.get(position);
        two_image.setImageUrl(list.get(position).getBillboardUrl());
        two_station_name.setText(list.get(position).getStationName());
        two_station_grade.setText("星级" + list.get(position).getGradeStar() + "  " + list.get(position).getTotalOrder() + "单");
        MyRatingBar.setRating(two_station_star, list.get(position).getGradeStar());
        stationId = list.get(position).getStationId();
        phone = list.get(position).getOwnerLandline();
        two_location.setText(list.get(position).getStationLocation() + "[点击导航]");
        two_distance.setText("离您最近：" + list.get(position).getApartDistance() / 1000.00 + "km");
    }

    AdapterView.OnItemClickListener click = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The row's tag must be a TwoAdapter.ViewHolder, otherwise this cast throws.
            holder = (TwoAdapter.ViewHolder) view.getTag();
            // Toggling from code lets a tap anywhere on the row change the checkbox.
            holder.engine_selector.toggle();
            if (holder.engine_selector.isChecked()) {
                lists.add(lis.get(position));
                // For example, with allprice 300.0, ticking an 80 item shows "合计费用380.0元", and
                // unticking it returns to 300.0.
                allprice += lis.get(position).getMaintainPrice();
                two_all_money.setText("合计费用" + allprice + "元");

            } else {

                // remove takes out the first element equal to the item, as judged by
                // TwoRegularBean's equals.
                lists.remove(lis.get(position));
                allprice -= lis.get(position).getMaintainPrice();
                two_all_money.setText("合计费用" + allprice + "元");

            }
        }
    };
}
