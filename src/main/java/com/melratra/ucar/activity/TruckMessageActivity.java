/*
 * Lists the trucks bound to the signed-in user, lets the user pick the current truck, and lets
 * team drivers search trucks by keyword. Each onResume re-reads user data through initHome and
 * fetches the list with getTruckMessage. The response replaces list_truck, is cached through
 * UserMessage and is shown through a new TruckListAdapter. Picking a row calls back updateCar,
 * which saves the truck's ids to the "user" preferences and then posts the change through
 * ChangeCurrentUserTruck. On success that method posts a FirstEvent on EventBus and finishes the
 * activity.
 */
package com.melratra.ucar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.TruckListAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Truck;
import com.melratra.ucar.bean.TruckListResponse;
import com.melratra.ucar.eventbus.FirstEvent;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TruckMessageActivity extends BaseActivity implements TruckListAdapter.TruckCallBack {

    @Bind(R.id.lv_truckTeam) ListView lv_truckTeam;
    @Bind(R.id.edt_searchCarTeam)   EditText    edt_searchCarTeam;
    @Bind(R.id.lly_searchTruckTeam) LinearLayout lly_searchTeam;
    @Bind(R.id.iv_search)           ImageView iv_search;
    private Context mContext;
    /**
     * userId and token are read from UserMessage in initHome, and token goes out as the "token"
     * header on every request.
     */
    private long userId;
    private String token;
    /**
     * Replaced as a whole by each successful list or search response, and updateCar indexes into
     * it by adapter position.
     */
    private List<Truck> list_truck;
    private TruckListAdapter tlAdapter;
    /**
     * Decides whether the search bar is shown and whether tapping the search icon starts a search.
     */
    private boolean         isTeamDriver;
    /**
     * Stays null until the search field is first edited, and is updated after every edit.
     */
    private String          search_keyWord;
    private LoadingDialog  wait_dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_message);
        ButterKnife.bind(this);
        initHome();
        // Created after initHome, which never uses the dialog; getTruckMessage, which shows it,
        // runs later from onResume.
        wait_dialog = new LoadingDialog(this);
    }

    private void initHome() {
        mContext = this;
        userId = new UserMessage(mContext).getUserId();
        token = new UserMessage(mContext).getToken();
        list_truck = new ArrayList<>();
        isTeamDriver = new UserMessage(mContext).isTeamDriver();
        if (isTeamDriver) {
            lly_searchTeam.setVisibility(View.VISIBLE);
            isShowBtn(false);
        }else {
            lly_searchTeam.setVisibility(View.GONE);
            isShowBtn(true);
        }
        edt_searchCarTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search itself runs only when the icon is tapped; any edit switches the icon
                // to the search_red drawable.
                search_keyWord = s.toString();
                iv_search.setImageResource(R.drawable.search_red);
            }
        });
    }

    @Override
    public void doBack() {
        super.doBack();
        // Posts the truck currently saved in UserMessage, even if none was changed on this screen,
        // and only then closes it.
        EventBus.getDefault().post(new FirstEvent(new UserMessage(this).GetCurrentTruckNumber(),new UserMessage(this).getTruckVin(),new UserMessage(this).getTruckModel()));
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("车辆信息");
        setBtn_next("添加车辆");
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        // Opens Upload2Activity with the extra "tag" set to "3" to add a truck.
        Intent intent = new Intent(this, Upload2Activity.class);
        intent.putExtra("tag","3");
        startActivity(intent);
    }

    /**
     * 获取当前用户绑定的车架列表
     */
    private void getTruckMessage() {
        wait_dialog.show();
        // Reads isTeamDriver from UserMessage again instead of using the field, and sends it as a
        // query parameter, giving for example ?isTeamDriver=true.
        boolean isTeamDriver = new UserMessage(mContext).isTeamDriver();
        String url = "http://203.0.113.10:8180/ucar-driver/truck/v1_0_0/user/list" + "?"+"isTeamDriver=" + isTeamDriver;
        NetRequest.newRequest(url).addHeader("token", token).get(mContext, TruckListResponse.class, new RequestListener<TruckListResponse>() {
            @Override
            public void requestSuccess(TruckListResponse result) {
                wait_dialog.dismiss();
                // Code 0 means success; any other code shows the server's message.
                if (result.getCode() == 0) {
                    list_truck = result.getData();
                    String list_trucks = JsonUtils.toJson(list_truck);
                    // The list is stored as a JSON string through setUserTrucks before it is
                    // shown.
                    new UserMessage(TruckMessageActivity.this).setUserTrucks(list_trucks);
                    // If any truck's check status is APPLY or REJECT, isShowBtn(false) is called;
                    // if none is, the choice made in initHome stands. getCheckStatus must be
                    // non-null because equals is called on it.
                    for(int i=0;i<list_truck.size();i++) {
                        if(list_truck.get(i).getCheckStatus().equals("APPLY") || list_truck.get(i).getCheckStatus().equals("REJECT")){
                            isShowBtn(false);
                        }
                    }
                    // A new adapter is built for each response, with this activity as the
                    // TruckCallBack that receives updateCar.
                    tlAdapter = new TruckListAdapter(list_truck,mContext, TruckMessageActivity.this);
                    lv_truckTeam.setAdapter(tlAdapter);
                    tlAdapter.notifyDataSetChanged();
                    ViewUtil.setListViewHeightBasedOnChildren(lv_truckTeam, false,false);//重设部分listview的高度
                }else {
                    mToast(result.getMsg());
                }
            }
            @Override
            public void requestError(VolleyError e) {
                wait_dialog.dismiss();
                mToast("获取当前用户绑定的车架信息失败");
            }
        });
    }

    /**
     * 搜索车团队用户
     */
    private void getTruckTeam_user(long userId, String search_keyWord, boolean isTeamDriver) {
        String url="http://203.0.113.10:8180/ucar-driver/truck/v1_0_0/user/query";
        // The body carries userId, keyword and isTeamDriver. If the field was never edited, the
        // keyword is null, and JSONObject.put with a null value removes the key, so the body then
        // has no keyword.
        JSONObject J_searchTeam = new JSONObject();
        try {
            J_searchTeam.put("userId",userId);
            J_searchTeam.put("keyword",search_keyWord);
            J_searchTeam.put("isTeamDriver",isTeamDriver);

            NetRequest.newRequest(url).addHeader("token",token).json(J_searchTeam).post(mContext, TruckListResponse.class, new RequestListener<TruckListResponse>() {
                @Override
                public void requestSuccess(TruckListResponse result) {
                    // This closes the dialog opened earlier; unlike getTruckMessage, the search
                    // result is not cached and the list height is not recalculated.
                    wait_dialog.dismiss();
                    if (result.getCode()==0){
                        list_truck=result.getData();
                        tlAdapter=new TruckListAdapter(list_truck,mContext,TruckMessageActivity.this);
                        lv_truckTeam.setAdapter(tlAdapter);
                        tlAdapter.notifyDataSetChanged();
                    }else {
                        mToast("搜索车队用户不成功,"+result.getMsg());
                    }
                }
                @Override
                public void requestError(VolleyError e) {
                    wait_dialog.dismiss();
                    mToast("搜索车队用户失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变当前绑定的车辆
     */
        public void ChangeCurrentUserTruck(final String truckNumber, final String truckVin, final long truckId, final String truckModel){
        String url="http://203.0.113.10:8180/ucar-driver/truck/v1_0_0/user/change";
        // Nothing is sent while the token is empty, and token must be non-null because equals is
        // called on it.
        if (!token.equals("")) {
            try {
                JSONObject J_modify_Truck = new JSONObject();
                J_modify_Truck.put("userId", userId);
                J_modify_Truck.put("truckId", truckId);
                J_modify_Truck.put("truckNumber", truckNumber);
                J_modify_Truck.put("isTeamDriver", isTeamDriver);
                // The request uses the application context rather than the activity.
                NetRequest.newRequest(url).addHeader("token", token).json(J_modify_Truck).post(getApplicationContext(), TruckListResponse.class, new RequestListener<TruckListResponse>() {
                    @Override
                    public void requestSuccess(TruckListResponse result) {
                        if (result.getCode() == 0) {
                            mToast("你当前使用的车辆已修改");
                            // Listeners get the new truck over EventBus; truckId and truckModel
                            // are then saved again in the "user" preferences before the screen
                            // closes.
                            EventBus.getDefault().post(new FirstEvent(truckNumber, truckVin, truckModel));
                            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                            SharedPreferences.Editor userEditor = sp.edit();
                            userEditor.putLong("truckId", truckId);//设置当前绑定的车辆id
                            userEditor.putString("truckModel", truckModel);//设置车辆型号
                            userEditor.commit();
                            finish();
                        } else {
                            // On failure the activity stays open, and only the return code is
                            // shown.
                            mToast("车辆修改不成功，返回码" + result.getCode());
                        }
                    }
                    @Override
                    public void requestError(VolleyError e) {
                        mToast("修改当前使用车辆失败，错误");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading user data and fetching again on every resume refreshes the list, for example
        // after coming back from Upload2Activity.
        initHome();
        getTruckMessage();
    }



    @Override
    public void updateCar(int position) {
        // Clears the current flag on every truck and sets it only on the picked position. For
        // example, picking position 2 of 4 leaves only index 2 marked current.
        for(int i=0;i<list_truck.size();i++){
            list_truck.get(i).setCurrentTruck(false);
        }
        list_truck.get(position).setCurrentTruck(true);
        Truck truckItem = (Truck) tlAdapter.getItem(position);
        String truckNumber = truckItem.getTruckNumber();
        String truckVin = truckItem.getTruckVin();
        long truckId = truckItem.getTruckId();
        String truckModel = truckItem.getCarModel();
        // The selection is saved locally before the server call, so the stored truck changes even
        // if ChangeCurrentUserTruck later fails.
        SharedPreferences userSp = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor userEditor = userSp.edit();
        userEditor.putString("truckNumber",truckNumber);
        userEditor.putString("truckVin",truckVin);
        userEditor.putString("truckModel",truckModel);
        userEditor.putLong("truckId",list_truck.get(position).getTruckId());
        // Always true here, since the flag was set on this truck just above.
        userEditor.putBoolean("currentTruck",list_truck.get(position).isCurrentTruck());
        userEditor.putLong("carId", list_truck.get(position).getCarId());//设置当前车辆车架id
        userEditor.putLong("carAxleId", list_truck.get(position).getCarAxleId());//设置车辆车轴id
        userEditor.putLong("carBrakeId", list_truck.get(position).getCarBrakeId());//设置车辆制动id
        userEditor.putLong("carEngineId", list_truck.get(position).getCarEngineId());//设置车辆发动机id
        userEditor.putLong("carDbridgeId", list_truck.get(position).getCarDbridgeId());//设置车辆驱动桥id
        userEditor.putLong("carTransId", list_truck.get(position).getCarTransId());//设置变速箱id
        userEditor.commit();
        // An empty truck number skips the server update and the list refresh, but the preferences
        // above have already been written.
        if(!truckNumber.equals("")){
            ChangeCurrentUserTruck(truckNumber, truckVin, truckId, truckModel);
            tlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The ViewBinder wires this to the icon through a debouncing listener; a tap starts a search
     * only for team drivers and does nothing for others.
     */
    @OnClick({R.id.iv_search})
    void onClick(View v){
        if(v==iv_search){
            if(isTeamDriver){
                getTruckTeam_user(userId, search_keyWord, isTeamDriver);
            }
        }
    };

}
