/*
 * Lists the regular maintenance items for the driver's bound vehicle and sends the items the
 * driver picks as an order. onCreate binds the views and calls initRegular, which posts the city
 * and six stored vehicle ids, then fills the list from the reply. Without all six ids it opens
 * TruckMessageActivity and closes instead. Tapping a row toggles its check box, adds or removes
 * that item in lists, and keeps allprice as a running sum. postRegular sends a RegularsBean built
 * by getData, and on code 0 returns the new order id to the caller as orderId1.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.EnginnerMaintainAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.RegularBean;
import com.melratra.ucar.bean.RegularResponse;
import com.melratra.ucar.bean.RegularsBean;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularMaintenanceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.lv_engine_maintenance)
    ListView lv_engine_maintenance;
    /**
     * list holds the server reply. lis is the copy handed to the adapter, so a row position in
     * onItemClick indexes the same item in lis.
     */
    List<RegularBean> list;
    List<RegularBean> lis;
    @Bind(R.id.regular_all_money)
    TextView regular_all_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_maintenance);
        ButterKnife.bind(this);
        initRegular();
        lv_engine_maintenance.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("车辆常规保养");
    }

    @OnClick({R.id.two_regular_send})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.two_regular_send:
                postRegular();
                break;
        }
    }

    /**
     * lists holds the items the driver has checked, and allprice is the sum of their
     * maintainPrice. Both change only in onItemClick.
     */
    List<RegularBean> lists = new ArrayList<>();
    double allprice = 0;
    /**
     * Shown at the start of initRegular and dismissed in each of its callbacks, on success, error
     * code or network failure.
     */
    LoadingFragment dialog;

    private void initRegular() {
        dialog = new LoadingFragment();
        dialog.show(getSupportFragmentManager(), "Loading");
        String url = "http://203.0.113.10:8180/ucar-driver/maintain/v1_1_0/normal";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("locationName", AppApplication.getCity());
            jsonObject.put("maintainType", "NORMAL");
            long carId = new UserMessage(this).getCarId();
            long engineId = new UserMessage(this).getCarEngineId();
            long transId = new UserMessage(this).getCarTransId();
            long dbridgeId = new UserMessage(this).getCarDbridgeId();
            long axleId = new UserMessage(this).getCarAxleId();
            long brakeId = new UserMessage(this).getCarBrakeId();
            // A stored id of 0 counts as missing. The request goes out only when all six ids are
            // non-zero; otherwise the driver is sent to add a vehicle and this screen finishes.
            if (carId != 0 && engineId != 0 && transId != 0 && dbridgeId != 0 && axleId != 0 && brakeId != 0) {
                jsonObject.put("carId", carId);
                jsonObject.put("engineId", engineId);
                jsonObject.put("transId", transId);
                jsonObject.put("dbridgeId", dbridgeId);
                jsonObject.put("axleId", axleId);
                jsonObject.put("brakeId", brakeId);
                NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).json(jsonObject)
                        .post(this, RegularResponse.class, new RequestListener<RegularResponse>() {
                            @Override
                            public void requestSuccess(RegularResponse result) {
                                // Only code 0 fills the list. Any other code dismisses the dialog
                                // and shows the bare numeric code as a toast.
                                if (result.getCode() == 0) {
                                    dialog.dismiss();
                                    list = result.getData();
                                    lis = new ArrayList<RegularBean>();
                                    // Copies the reply element by element into lis, so row
                                    // positions and list indices line up one to one.
                                    for (int i = 0; i < list.size(); i++) {
                                        lis.add(list.get(i));
                                    }
                                    EnginnerMaintainAdapter adapter = new EnginnerMaintainAdapter(RegularMaintenanceActivity.this, lis);
                                    lv_engine_maintenance.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    // Runs after the adapter is set, so the helper measures the
                                    // new rows.
                                    ViewUtil.setListViewHeightBasedOnChildren(lv_engine_maintenance, false, false);
                                } else {
                                    dialog.dismiss();
                                    mToast(result.getCode() + "");
                                }
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                mToast("服务器异常");
                                dialog.dismiss();
                            }
                        });
            } else {

                mToast("您还未添加绑定车辆，请先添加车辆");
                Intent intent = new Intent(this, TruckMessageActivity.class);
                startActivity(intent);
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void postRegular(){
        // With no item checked, nothing is sent and the driver only sees the toast.
        if (lists.size()==0){
            mToast("常规保养条目不能为空");
            return;
        }
        try {
            // The bean is turned into a JSON string and parsed back into a JSONObject for the
            // body. A JSONException here means no request is sent.
            JSONObject jsonObject=new JSONObject(JsonUtils.toJson(getData()));
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/order/maintain/v1_1_0/create/normal").addHeader("token", new UserMessage(this).getToken()).json(jsonObject)
                    .post(this, Return.class, new RequestListener<Return>() {
                        @Override
                        public void requestSuccess(Return result) {
                            if (result.getCode() ==0){
                                mToast("订单提交成功！");
                                Intent intent=new Intent();
                                Bundle bundle=new Bundle();
                                // The reply's data string is parsed as a long order id and handed
                                // back with RESULT_OK before the screen closes.
                                bundle.putLong("orderId1",Long.parseLong(result.getData()));
                                intent.putExtras(bundle);
                                setResult(RESULT_OK,intent);
                                RegularMaintenanceActivity.this.finish();
                            }else{
                                mToast(result.getMsg());

                            }
                        }
                        // Network failures show nothing, and the screen stays open with the
                        // selection kept.
                        @Override
                        public void requestError(VolleyError e) {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private RegularsBean getData() {
        RegularsBean updateTire=new RegularsBean();
        updateTire.setDriverId(new UserMessage(this).getUserId());
        updateTire.setDriverLat(AppApplication.getLatitude());
        updateTire.setDriverLng(AppApplication.getLongitude());
        updateTire.setDriverLocation(AppApplication.getAddress());
        updateTire.setLocationName(AppApplication.getCity());
        updateTire.setLocationCode(AppApplication.getCityCode());
        // The station id comes from the launching intent and is 0 when the extra is absent.
        updateTire.setStationId(getIntent().getLongExtra("stationId", 0));
        updateTire.setTotalPrice(allprice);
        if (lists.size()==0){
            mToast("常规保养条目不能为空");
        }else {
            updateTire.setMaintainOrderItems(lists);
        }
        return updateTire;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The row's tag is the adapter's ViewHolder. Toggling first and then reading the state
        // decides between add and remove. Example: tapping an item priced 120.0 takes allprice
        // from 0 to 120.0, and tapping it again takes it back to 0.0.
        EnginnerMaintainAdapter.ViewHolder holder = (EnginnerMaintainAdapter.ViewHolder) view.getTag();
        holder.iv_maintain.toggle();

        if (holder.iv_maintain.isChecked()) {
            lists.add(lis.get(position));
            allprice += lis.get(position).getMaintainPrice();
            regular_all_money.setText(allprice + "");
        } else {
            // remove(Object) drops the first element equal to this item, which matches the single
            // add made when it was checked.
            lists.remove(lis.get(position));
            allprice -= lis.get(position).getMaintainPrice();
            regular_all_money.setText(allprice + "");
        }
    }
}
