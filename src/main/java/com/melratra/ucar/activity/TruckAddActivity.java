/*
 * Screen for binding a new truck to the user or editing the model and parts of an existing one.
 * onCreate reads which screen launched it and records that as the save button's tag (1 to 4). Some
 * entry points also take the truck's VIN, id and licence photo from the intent or from stored user
 * data. Tapping a part field fetches the part lists for the current VIN and opens a picker that
 * stores the chosen id and shows its name; getCarInfo(0) and getTruckVin(2) instead prefill these
 * from the locally stored truck list. On save, the tag selects either BindTruck or UpdateCar, and
 * both write the server's current truck back into the "user" preferences.
 */
package com.melratra.ucar.activity;

import com.melratra.ucar.ui.MainActivity_;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.AxleInfoEntity;
import com.melratra.ucar.bean.BrakeInfoEntity;
import com.melratra.ucar.bean.BridgeInfoEntity;
import com.melratra.ucar.bean.CarInfoResponse;
import com.melratra.ucar.bean.EngineInfoEntity;
import com.melratra.ucar.bean.TbridgeInfoEntity;
import com.melratra.ucar.bean.TransInfoEntity;
import com.melratra.ucar.bean.Truck;
import com.melratra.ucar.bean.TruckListResponse;
import com.melratra.ucar.bean.VinBean;
import com.melratra.ucar.bean.VinResponse;
import com.melratra.ucar.eventbus.FirstEvent;
import com.melratra.ucar.fragment.LoadingFragment;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.SelectPopupWindow;
import com.loopj.android.image.SmartImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TruckAddActivity extends BaseActivity {
    @Bind(R.id.edt_carType)
    EditText edt_carType;
    @Bind(R.id.edt_axles)
    EditText edt_axles;
    @Bind(R.id.edt_brake)
    EditText edt_brake;
    @Bind(R.id.edt_bridge)
    EditText edt_bridge;
    @Bind(R.id.edt_engineType)
    EditText edt_engineType;
    @Bind(R.id.edt_speed)
    EditText edt_speed;
    @Bind(R.id.edt_inputcn)
    SmartImageView edt_inputcn;
    @Bind(R.id.btn_save)
    Button btn_save;
    @Bind(R.id.add_carInfo)
    LinearLayout add_carInfo;
    @Bind(R.id.linear_photo)
    LinearLayout linear_photo;
    /**
     * Ids of the chosen car model and parts. They start at 0 and change only through a picker
     * choice or the prefill, and BindTruck and UpdateCar send them as they stand, so a part never
     * picked goes out as 0.
     */
    long axlesId;
    long brakeId;
    long engineId;
    long transId;
    long bridgeId;
    long carId;
    /**
     * Id of the truck being edited, sent by UpdateCar. Depending on the entry point it comes from
     * stored data or from the intent; otherwise it stays 0.
     */
    long truckId;
    long tbridgeId;
    /**
     * Part lists from the last successful getCarInfo response. They stay null until such a
     * response arrives, and the picker callbacks index into them by the chosen position.
     */
    List<AxleInfoEntity> axleInfo;
    List<BrakeInfoEntity> brakeInfo;
    List<EngineInfoEntity> engineInfo;
    List<TransInfoEntity> transInfo;
    List<BridgeInfoEntity> bridgeInfo;
    List<TbridgeInfoEntity> tbridgeInfo;
    /**
     * Loading dialog for getCarInfo and BindTruck; each call replaces it with a new instance, and
     * the callbacks dismiss whichever instance the field holds at that moment.
     */
    private LoadingFragment wait_dialog;
    private String s_Register;//从注册页面传递过来的
    private boolean isTeamDriver;//判断是否为司机团队：true为团队，false为个人
    private String token;
    private Context context;
    /**
     * Copies of vin and number, taken at the start of BindTruck.
     */
    private String truckVin;
    private String truckNumber;
    String vin;//车架号
    String number;//车牌号
    private long userId;
    private String jump_truckVin;
    /**
     * Car models from the last successful getTruckVin response; the car type picker reads carId
     * from this list by position.
     */
    List<VinBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_truck);
        ButterKnife.bind(this);
        Intent inttt = getIntent();
        // The launching intent must carry extras with the jump_addtruckActivity key, whose value
        // picks one branch below. Each branch sets the save button's tag, which onClick reads to
        // decide what saving does; a value matching no branch leaves the tag unset, and then the
        // save button does nothing.
        String jump = inttt.getExtras().getString("jump_addtruckActivity");
        context = this;
        token = new UserMessage(context).getToken();
        if (jump.equals("from_register")) {
            s_Register = inttt.getExtras().getString("user_register");
            //传递一个1
            btn_save.setTag(1);
            add_carInfo.setVisibility(View.GONE);
            edt_carType.setVisibility(View.GONE);

        } else if (jump.equals("from_truckmessage")) {
            token = new UserMessage(context).getToken();
            String url = new UserMessage(this).getDriveLicenceUrl();
            // Tag 2 is the bind flow; the stored driving-licence image is shown in the photo view.
            edt_inputcn.setImageUrl(url);
            isTeamDriver = inttt.getExtras().getBoolean("isTeamDriver");
            btn_save.setTag(2);
        } else if (jump.equals("from_title")) {
            // Tag 3 edits the current truck. Its id is taken from stored user data, and after a
            // successful update the screen continues to InstrumentActivity.
            btn_save.setTag(3);
            // The current truck (its VIN from the driving licence) is the one to complete.
            vin = new UserMessage(context).getTruckVin();
            truckId = new UserMessage(context).getTruckId();
        } else if (jump.equals("from_titles")) {
            btn_save.setTag(4);
            // The photo row is hidden when isNull reports the licence URL from the intent as
            // absent; otherwise the row shows that image.
            if (isNull(getIntent().getStringExtra("driveLicenceUrl"))) {
                linear_photo.setVisibility(View.GONE);
            } else {
                linear_photo.setVisibility(View.VISIBLE);
                edt_inputcn.setImageUrl(getIntent().getStringExtra("driveLicenceUrl"));
            }
            setHead_tv("编辑车辆");
            // Tag 4 edits a truck chosen elsewhere, using intent extras; truckId falls back to 0
            // if that extra is missing.
            vin = getIntent().getStringExtra("truckVin");
            number = getIntent().getStringExtra("truckNumber");
            isTeamDriver = getIntent().getBooleanExtra("isTeamDriver", false);
            truckId = getIntent().getLongExtra("truckId", 0);
            // vin must be assigned before these two calls because each builds its query from it;
            // together they prefill the car type and all five part fields from the stored truck
            // list.
            getTruckVin(2);//接口请求，车辆型号
            getCarInfo(0);//接口请求，车辆信息
        } else if (jump.equals("from_TwoRegularActivity")) {
            // Both remaining entry points use tag 2, like from_truckmessage, but show no licence
            // image.
            token = new UserMessage(context).getToken();
            btn_save.setTag(2);
        } else if (jump.equals("from_RegularMainActivity")) {
            token = new UserMessage(context).getToken();
            btn_save.setTag(2);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        // Sets the add-truck heading and hides the base header button; the from_titles branch sets
        // an edit heading of its own in onCreate.
        setHead_tv("添加车辆");
        isShowBtn(false);
    }

    @OnClick({R.id.edt_carType, R.id.edt_axles, R.id.edt_brake, R.id.edt_engineType, R.id.edt_speed, R.id.edt_bridge, R.id.btn_save})
    void onClick(View v) {
        // Lists are not cached between taps: every tap issues a fresh request, with a flag telling
        // the response handler which picker to open (axles 1, brake 2, bridge 3, engineType 4,
        // speed 5). The car type goes through getTruckVin(1) instead.
        switch (v.getId()) {
            case R.id.edt_carType:
                getTruckVin(1);
                break;
            case R.id.edt_axles:
                getCarInfo(1);
                break;
            case R.id.edt_brake:
                getCarInfo(2);
                break;
            case R.id.edt_engineType:
                getCarInfo(4);
                break;
            case R.id.edt_speed:
                getCarInfo(5);
                break;
            case R.id.edt_bridge:
                getCarInfo(3);
                break;
            case R.id.btn_save:
                // The tag is compared by identity. This works because setTag(1) boxes through
                // Integer.valueOf, which returns cached instances for small values, so both sides
                // are the same object for tags 1 to 4.
                if (btn_save.getTag() == Integer.valueOf(1)) {
                    //来自注册
                } else if (btn_save.getTag() == Integer.valueOf(2)) {
                    //绑定车辆
                    if (isNull(vin)) {
                        mToast("车架号不能为空！");
                    } else {
                        BindTruck(isTeamDriver);//接口请求，绑定车辆
                    }
                } else if (btn_save.getTag() == Integer.valueOf(3)) {
                    // Checks run top to bottom and stop at the first empty field, so only one
                    // toast appears. UpdateCar runs only when the car type and all five part
                    // fields have text.
                    if (isNull(getStr(edt_carType))) {
                        mToast("车型不能为空！");
                    } else if (isNull(getStr(edt_axles))) {
                        mToast("请选择车辆轴数！");
                    } else if (isNull(getStr(edt_brake))) {
                        mToast("请选择制动类型！");
                    } else if (isNull(getStr(edt_bridge))) {
                        mToast("请选择驱动桥类型！");
                    } else if (isNull(getStr(edt_engineType))) {
                        mToast("请选择发动机类型！");
                    } else if (isNull(getStr(edt_speed))) {
                        mToast("请选择变速箱类型！");
                    } else {
                        UpdateCar();//修改车辆
                    }
                } else if (btn_save.getTag() == Integer.valueOf(4)) {
                    // Same checks as tag 3, apart from the first message; the two tags only behave
                    // differently after the update succeeds.
                    if (isNull(getStr(edt_carType))) {
                        mToast("请选择车类型！");
                    } else if (isNull(getStr(edt_axles))) {
                        mToast("请选择车辆轴数！");
                    } else if (isNull(getStr(edt_brake))) {
                        mToast("请选择制动类型！");
                    } else if (isNull(getStr(edt_bridge))) {
                        mToast("请选择驱动桥类型！");
                    } else if (isNull(getStr(edt_engineType))) {
                        mToast("请选择发动机类型！");
                    } else if (isNull(getStr(edt_speed))) {
                        mToast("请选择变速箱类型！");
                    } else {
                        UpdateCar();//修改车辆
                    }
                }
        }
    }

    /**
     * 划过之后的样式
     */
    private void selectIcon(EditText tv) {
        // setCompoundDrawables draws with the drawable's current bounds, unlike the
        // WithIntrinsicBounds variant, so the bounds are set to the drawable's minimum size first.
        Drawable drawable = context.getResources().getDrawable(R.drawable.usual_select);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    public void getCarInfo(final int flag) {
        // The query is keyed only by vin, so whatever vin holds at call time decides which part
        // lists come back.
        String url = "http://203.0.113.10:8180/ucar-driver/truck/v1_0_0/query/car/info?truckVin=" + vin;
        // A new loading dialog is shown for each call. It is dismissed in both callbacks,
        // including when the server answers with a non-zero code.
        wait_dialog = new LoadingFragment();
        wait_dialog.show(getSupportFragmentManager(), "Loading");
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, CarInfoResponse.class, new RequestListener<CarInfoResponse>() {
                    @Override
                    public void requestSuccess(CarInfoResponse result) {
                        wait_dialog.dismiss();
                        if (result.getCode() == 0) {
                            // All six lists are replaced on every successful response, whatever
                            // the flag, so the pickers and the flag 0 prefill read this response's
                            // data.
                            axleInfo = result.getData().getAxleInfo();
                            brakeInfo = result.getData().getBrakeInfo();
                            engineInfo = result.getData().getEngineInfo();
                            transInfo = result.getData().getTransInfo();
                            bridgeInfo = result.getData().getBridgeInfo();
                            tbridgeInfo = result.getData().getTbridgeInfo();
                            if (flag == 1) {
                                List<String> list1 = new ArrayList<>();
                                // An empty list produces a notice toast and no picker.
                                if (axleInfo.size() == 0) {
                                    mToast("车辆信息完善中！");
                                } else {
                                    if (axleInfo.size() > 0) {
                                        for (int i = 0; i < axleInfo.size(); i++) {
                                            list1.add(axleInfo.get(i).getPartName());
                                        }
                                        new SelectPopupWindow(TruckAddActivity.this).SelectFigure(list1, "轴数选择", new SelectPopupWindow.CallBack() {
                                            @Override
                                            public void select(final int pos) {
                                                // pos indexes both the names shown and axleInfo,
                                                // because list1 was built from axleInfo in the same
                                                // order. For example, picking the second name stores
                                                // the part id of axleInfo.get(1) and shows that
                                                // entry's name.
                                                axlesId = axleInfo.get(pos).getPartId();
                                                edt_axles.setText(axleInfo.get(pos).getPartName());
                                                selectIcon(edt_axles);
                                            }
                                        });
                                    }
                                }
                            } else if (flag == 2) {
                                List<String> list2 = new ArrayList<>();
                                if (brakeInfo.size() == 0) {
                                    mToast("车辆信息完善中！");
                                } else {
                                    if (brakeInfo.size() > 0) {
                                        for (int i = 0; i < brakeInfo.size(); i++) {
                                            list2.add(brakeInfo.get(i).getPartName());
                                        }
                                        new SelectPopupWindow(TruckAddActivity.this).SelectFigure(list2, "制动形式选择", new SelectPopupWindow.CallBack() {
                                            @Override
                                            public void select(final int pos) {
                                                // Same position mapping as the axle picker, here
                                                // between list2 and brakeInfo.
                                                brakeId = brakeInfo.get(pos).getPartId();
                                                edt_brake.setText(brakeInfo.get(pos).getPartName());
                                                selectIcon(edt_brake);
                                            }
                                        });
                                    }
                                }
                            } else if (flag == 3) {
                                List<String> list3 = new ArrayList<>();
                                if (bridgeInfo.size() == 0) {
                                    mToast("车辆信息完善中！");
                                } else {
                                    if (bridgeInfo.size() > 0) {
                                        for (int i = 0; i < bridgeInfo.size(); i++) {
                                            // Bridge, engine and gearbox entries are named by
                                            // getModelName and identified by getOilId, whereas
                                            // axles and brakes use getPartName and getPartId.
                                            list3.add(bridgeInfo.get(i).getModelName());
                                        }
                                        new SelectPopupWindow(TruckAddActivity.this).SelectFigure(list3, "驱动桥选择", new SelectPopupWindow.CallBack() {
                                            @Override
                                            public void select(final int pos) {
                                                bridgeId = bridgeInfo.get(pos).getOilId();
                                                edt_bridge.setText(bridgeInfo.get(pos).getModelName());
                                                selectIcon(edt_bridge);
                                            }
                                        });
                                    }
                                }
                            } else if (flag == 4) {
                                List<String> list4 = new ArrayList<>();
                                if (engineInfo.size() == 0) {
                                    mToast("车辆信息完善中！");
                                } else {
                                    if (engineInfo.size() > 0) {
                                        for (int i = 0; i < engineInfo.size(); i++) {
                                            list4.add(engineInfo.get(i).getModelName());
                                        }
                                        new SelectPopupWindow(TruckAddActivity.this).SelectFigure(list4, "发动机选择", new SelectPopupWindow.CallBack() {
                                            @Override
                                            public void select(final int pos) {
                                                engineId = engineInfo.get(pos).getOilId();
                                                edt_engineType.setText(engineInfo.get(pos).getModelName());
                                                selectIcon(edt_engineType);
                                            }
                                        });
                                    }
                                }
                            } else if (flag == 5) {
                                List<String> list5 = new ArrayList<>();
                                if (transInfo.size() == 0) {
                                    mToast("车辆信息完善中！");
                                } else {
                                    if (transInfo.size() > 0) {
                                        for (int i = 0; i < transInfo.size(); i++) {
                                            list5.add(transInfo.get(i).getModelName());
                                        }
                                        new SelectPopupWindow(TruckAddActivity.this).SelectFigure(list5, "变速箱选择", new SelectPopupWindow.CallBack() {
                                            @Override
                                            public void select(final int pos) {
                                                transId = transInfo.get(pos).getOilId();
                                                edt_speed.setText(transInfo.get(pos).getModelName());
                                                selectIcon(edt_speed);
                                            }
                                        });
                                    }
                                }
                            } else if (flag == 0) {
                                // Flag 0 prefills all five part fields. It finds the stored truck
                                // whose truckVin equals vin, then in each category selects the
                                // entry whose id equals that truck's stored id. For example, a
                                // stored carAxleId of 3 against axle part ids 2, 3 and 5 selects
                                // the second entry, sets axlesId to 3 and shows its name.
                                UserMessage user = new UserMessage(TruckAddActivity.this);
                                try {
                                    JSONArray jsonArray = new JSONArray(user.getUserTrucks());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Every stored truck with this VIN is applied in turn, and
                                        // within a category a later match overwrites an earlier
                                        // one. A stored id with no match leaves that field and its
                                        // id unchanged.
                                        if (vin.equals(jsonObject.getString("truckVin"))) {
                                            for (int j = 0; j < axleInfo.size(); j++) {
                                                if (axleInfo.get(j).getPartId() == jsonObject.getLong("carAxleId")) {
                                                    axlesId = axleInfo.get(j).getPartId();
                                                    edt_axles.setText(axleInfo.get(j).getPartName());
                                                    selectIcon(edt_axles);
                                                }
                                            }
                                            for (int j = 0; j < brakeInfo.size(); j++) {
                                                if (brakeInfo.get(j).getPartId() == jsonObject.getLong("carBrakeId")) {
                                                    brakeId = brakeInfo.get(j).getPartId();
                                                    edt_brake.setText(brakeInfo.get(j).getPartName());
                                                    selectIcon(edt_brake);
                                                }
                                            }
                                            for (int j = 0; j < engineInfo.size(); j++) {
                                                if (engineInfo.get(j).getOilId() == jsonObject.getLong("carEngineId")) {
                                                    engineId = engineInfo.get(j).getOilId();
                                                    edt_engineType.setText(engineInfo.get(j).getModelName());
                                                    selectIcon(edt_engineType);
                                                }
                                            }
                                            for (int j = 0; j < bridgeInfo.size(); j++) {
                                                if (bridgeInfo.get(j).getOilId() == jsonObject.getLong("carDbridgeId")) {
                                                    bridgeId = bridgeInfo.get(j).getOilId();
                                                    edt_bridge.setText(bridgeInfo.get(j).getModelName());
                                                    selectIcon(edt_bridge);
                                                }
                                            }
                                            for (int j = 0; j < transInfo.size(); j++) {
                                                if (transInfo.get(j).getOilId() == jsonObject.getLong("carTransId")) {
                                                    transId = transInfo.get(j).getOilId();
                                                    edt_speed.setText(transInfo.get(j).getModelName());
                                                    selectIcon(edt_speed);
                                                }
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Stored data that is not a valid JSON array, or a stored
                                    // truck missing one of the keys read above, throws and stops
                                    // the prefill where it stood. Categories after that point stay
                                    // empty.
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-zero code only shows the server's message; the lists keep the
                            // values this response just assigned.
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // A network failure dismisses the dialog and leaves the lists as they
                        // were.
                        wait_dialog.dismiss();
                        mToast("获取车辆信息失败");
                    }
                });
    }

    /**
     * Sends the VIN, plate number, stored team flag and the chosen model and part ids to the bind
     * endpoint. On success it stores the server's current truck and moves to the main screen.
     */
    private void BindTruck(boolean isTeamDriver) {//绑定添加车辆
        wait_dialog = new LoadingFragment();
        // The dialog is shown before validation, so each early exit below has to dismiss it
        // itself.
        wait_dialog.show(getSupportFragmentManager(), "Loading");
        //绑定车辆类接口调用
        String url = "http://203.0.113.10:8180/ucar-driver/truck/v1_0_0/user/bind";
        truckVin = vin;
        truckNumber = number;
        userId = new UserMessage(context).getUserId();
        JSONObject params = new JSONObject();
        // Both the VIN and the plate number must be non-empty, and the VIN must also be 16, 17 or
        // 18 characters long. For example, a 17-character VIN is sent, while a 15-character one
        // only produces a toast.
        if (!truckVin.equals("") && !truckNumber.equals("")) {
            if (truckVin.length() != 17 && truckVin.length() != 16 && truckVin.length() != 18) {
                wait_dialog.dismiss();
                mToast("车辆Vin码输入不正确");
            } else {
                try {
                    params.put("userId", userId);
                    params.put("truckVin", truckVin);
                    params.put("truckNumber", truckNumber);
                    params.put("isTeamDriver", new UserMessage(this).isTeamDriver());
                    // Model and part ids are sent as currently held; any never picked or prefilled
                    // go out as 0.
                    params.put("axleId", axlesId);
                    params.put("brakeId", brakeId);
                    params.put("engineId", engineId);
                    params.put("transId", transId);
                    params.put("dbridgeId", bridgeId);
                    params.put("carId", carId);
                    NetRequest.newRequest(url)
                            .addHeader("token", token)
                            .json(params)
                            .post(context, TruckListResponse.class, new RequestListener<TruckListResponse>() {
                                @Override
                                public void requestSuccess(TruckListResponse result) {
                                    wait_dialog.dismiss();
                                    if (result.getCode() == 0) {
                                        List<Truck> list_truck = result.getData();
                                        SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        // Only trucks the server flags as current are written, and
                                        // if several are flagged the last one's values are what is
                                        // stored. If none is flagged the stored values stay as
                                        // they were, but the screen still moves on.
                                        for (int i = 0; i < list_truck.size(); i++) {
                                            Truck truck = list_truck.get(i);
                                            if (list_truck.get(i).isCurrentTruck()) {
                                                editor.putLong("truckId", truck.getTruckId());
                                                editor.putString("truckVin", truck.getTruckVin());
                                                editor.putString("truckNumber", truck.getTruckNumber());
                                                editor.putString("truckModel", truck.getCarModel());
                                                editor.putBoolean("currentTruck", truck.isCurrentTruck());
                                                editor.putLong("carId", truck.getCarId());
                                                editor.putLong("carAxleId", truck.getCarAxleId());
                                                editor.putLong("carBrakeId", truck.getCarBrakeId());
                                                editor.putLong("carEngineId", truck.getCarEngineId());
                                                editor.putLong("carDbridgeId", truck.getCarDbridgeId());
                                                editor.putLong("carTransId", truck.getCarTransId());
                                                // The event carries the number and VIN that were
                                                // sent, plus the number the server returned for the
                                                // current truck.
                                                EventBus.getDefault().post(new FirstEvent(truckNumber, truckVin, truck.getTruckNumber()));
                                            }
                                        }
                                        // commit writes synchronously, so the values are persisted
                                        // before toNext starts the main screen.
                                        editor.commit();
                                        toNext(MainActivity_.class);
                                    } else {
                                        mToast(result.getMsg());
                                    }
                                }

                                @Override
                                public void requestError(VolleyError e) {
                                    wait_dialog.dismiss();
                                    mToast("绑定车辆失败" + e.getMessage());
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A missing VIN or plate number dismisses the dialog and asks the user to complete the
            // truck details.
            wait_dialog.dismiss();
            mToast("请完善您的车辆信息");
        }
    }

    /**
     * Fetches the car models that match vin. Flag 1 opens the car type picker and flag 2 prefills
     * the car type from the stored truck list. Unlike getCarInfo, it shows no loading dialog.
     */
    public void getTruckVin(final int flag) {
        String url = "http://203.0.113.10:8180/ucar-driver/truck/v1_0_0/query/car/model?truckVin=" + vin;
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, VinResponse.class, new RequestListener<VinResponse>() {
                    @Override
                    public void requestSuccess(VinResponse result) {
                        if (result.getCode() == 0) {
                            // list is replaced on every successful response, and the picker
                            // callback reads carId from it by position when the user chooses.
                            list = result.getData();
                            if (flag == 1) {
                                if (list.size() == 0) {
                                    mToast("车辆信息完善中！");
                                } else {
                                    List<String> lists = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        lists.add(list.get(i).getCarModel());
                                    }
                                    if (lists.size() != 0) {
                                        // The picker positions match list because lists was built
                                        // from it in the same order.
                                        new SelectPopupWindow(TruckAddActivity.this).SelectFigure(lists, "车型选择", new SelectPopupWindow.CallBack() {
                                            @Override
                                            public void select(final int pos) {
                                                //连接回调
                                                carId = list.get(pos).getCarId();
                                                edt_carType.setText(list.get(pos).getCarModel());
                                                selectIcon(edt_carType);
                                            }
                                        });
                                    }
                                }
                            } else if (flag == 2) {
                                UserMessage user = new UserMessage(TruckAddActivity.this);
                                try {
                                    JSONArray jsonArray = new JSONArray(user.getUserTrucks());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // Matches the stored truck by VIN, then the model by the
                                        // stored carId. For example, a stored carId of 12 against
                                        // model ids 10 and 12 shows the second model's name and
                                        // sets carId to 12.
                                        if (vin.equals(jsonObject.getString("truckVin"))) {
                                            for (int j = 0; j < list.size(); j++) {
                                                if ((list.get(j)).getCarId() == jsonObject.getLong("carId")) {
                                                    edt_carType.setText(list.get(j).getCarModel());
                                                    selectIcon(edt_carType);
                                                    carId = list.get(j).getCarId();
                                                }
                                            }

                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-zero code shows the server's message; list still holds this
                            // response's data.
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        // A network failure shows the error's message as it comes.
                        mToast(e.getMessage());
                    }
                });
    }

    /**
     * Posts truckId with the chosen model and part ids to the update endpoint. onClick checks
     * beforehand that every field has text, and no loading dialog is shown.
     */
    public void UpdateCar() {
        JSONObject jsonObject = new JSONObject();
        try {
            // userId and the team flag come from stored user data, not from intent extras.
            jsonObject.put("userId", new UserMessage(this).getUserId());
            jsonObject.put("truckId", truckId);
            jsonObject.put("carId", carId);
            jsonObject.put("isTeamDriver", new UserMessage(this).isTeamDriver());
            jsonObject.put("axleId", axlesId);
            jsonObject.put("brakeId", brakeId);
            jsonObject.put("engineId", engineId);
            jsonObject.put("transId", transId);
            jsonObject.put("dbridgeId", bridgeId);
            NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/truck/v1_1_0/user/update")
                    .addHeader("token", new UserMessage(this).getToken())
                    .json(jsonObject)
                    .post(this, TruckListResponse.class, new RequestListener<TruckListResponse>() {
                        @Override
                        public void requestSuccess(TruckListResponse result) {
                            if (result.getCode() == 0) {
                                List<Truck> list_truck = result.getData();
                                SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                // Stores the server's current truck under the same keys as
                                // BindTruck, but posts no event.
                                for (int i = 0; i < list_truck.size(); i++) {
                                    Truck truck = list_truck.get(i);
                                    if (list_truck.get(i).isCurrentTruck()) {
                                        editor.putLong("truckId", truck.getTruckId());
                                        editor.putString("truckVin", truck.getTruckVin());
                                        editor.putString("truckNumber", truck.getTruckNumber());
                                        editor.putString("truckModel", truck.getCarModel());
                                        editor.putBoolean("currentTruck", truck.isCurrentTruck());
                                        editor.putLong("carId", truck.getCarId());
                                        editor.putLong("carAxleId", truck.getCarAxleId());
                                        editor.putLong("carBrakeId", truck.getCarBrakeId());
                                        editor.putLong("carEngineId", truck.getCarEngineId());
                                        editor.putLong("carDbridgeId", truck.getCarDbridgeId());
                                        editor.putLong("carTransId", truck.getCarTransId());
                                    }
                                }
                                editor.commit();
                                mToast("车辆信息修改成功");
                                // Tag 3 continues to InstrumentActivity, passing the car type
                                // text; tag 4 only closes this screen.
                                if (btn_save.getTag() == Integer.valueOf(3)) {
                                    Intent intent = new Intent(TruckAddActivity.this, InstrumentActivity.class);
                                    intent.putExtra("truckModel", getStr(edt_carType));
                                    startActivity(intent);
                                    finish();
                                } else if (btn_save.getTag() == Integer.valueOf(4)) {
                                    finish();
                                }
                            } else {
                                // A non-zero result shows the server's message followed by the
                                // numeric code.
                                mToast(result.getMsg() + result.getCode());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            mToast(e.getMessage());
                        }
                    });
        } catch (JSONException e) {
            // A JSON error while building the body means the request is never sent.
            e.printStackTrace();
        }
    }
}
