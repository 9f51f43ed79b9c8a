/*
 * Shows one truck's details from the injected truck extra and lets the user change its
 * configuration parts, make it the current truck, or delete it. Once the views are bound, init
 * fills the fields, builds the adapter over the same truckInfo object, and calls findData to learn
 * which configuration rows may be edited. Part picks come back through improvedResult (request
 * code 1). Each pick is added to one shared update request and also written into truckInfo, so the
 * list redraws before anything is saved. The right title button sends that request. A successful
 * save, delete or current-truck toggle sets RESULT_OK so the caller can refresh.
 */
package com.melratra.ucar.personal.ui.truck;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.api.bean.truckInfo.SelectConfigRsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.TruckOrders;
import com.melratra.api.bean.truckInfo.UpdateConfigReq;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.adapter.TruckInfoAdapter;
import com.melratra.ucar.personal.model.TruckConfigModel;
import com.melratra.ucar.personal.model.TruckModel;
import com.melratra.ucar.personal.model.interfaces.ITruckConfigModel;
import com.melratra.ucar.personal.model.interfaces.ITruckModel;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.LinearNoLayoutManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.MyItemTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 车辆信息activity
 */
@EActivity(resName = "per_activity_truck_info")
public class TruckInfoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @Extra
    Auth auth;
    @Extra
    TruckInfo truckInfo;
    @ViewById
    ScrollView sv_info;
    @ViewById
    MyItemTextView mit_platNumber, mit_driverBrand, mit_driverModel, mit_driverType, mit_vin;
    @ViewById
    CheckBox cb_current;
    @ViewById
    RecyclerView rv_list;
    @ViewById
    TextView tv_delete;

    @Bean(TruckConfigModel.class)
    ITruckConfigModel model;
    @Bean(TruckModel.class)
    ITruckModel truckModel;

    /**
     * Built in init over the same truckInfo instance that improvedResult mutates, which is why
     * notifyDataSetChanged alone shows a newly picked part.
     */
    TruckInfoAdapter adapter;
    /**
     * Stays null until the first pick in improvedResult; each later pick overwrites only its own
     * part's fields, so several picks go out in one save.
     */
    UpdateConfigReq req;

    @AfterViews
    public void init() {
        // Delete is offered when the truck was not transferred (transfer 0) or when the signed-in
        // user is its owner; a transferred truck viewed by someone else hides it.
        if (truckInfo.getTransfer() == 0 || truckInfo.getOwnerId().equals(auth.getId())) {
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            //转交车辆，不能删除
            tv_delete.setVisibility(View.GONE);
        }
        mit_platNumber.setMsg(truckInfo.getPlateNumber());
        mit_driverBrand.setMsg(truckInfo.getDriverBrand());
        mit_driverModel.setMsg(truckInfo.getDriverModel());
        mit_driverType.setMsg(truckInfo.getVehicleType());
        mit_vin.setMsg(truckInfo.getVin());
        // The checked state is set before the listener is attached, so showing the initial value
        // does not send a currentTruck request.
        cb_current.setChecked(truckInfo.isCurrent());
        cb_current.setOnCheckedChangeListener(this);
        adapter = new TruckInfoAdapter(this, truckInfo);
        rv_list.setLayoutManager(new LinearNoLayoutManager(this));
        rv_list.setAdapter(adapter);
        // The list is kept from taking focus, and the ScrollView is then reset to the top so the
        // details above the list stay visible.
        rv_list.setFocusable(false);
        sv_info.scrollTo(0, 0);
        findData();
    }

    private void findData() {
        // Asks the server for this truck's configuration state using both the truck id and the
        // signed-in user id.
        RxUtils.observable(model.selectConfig(truckInfo.getId(), auth.getId()))
                .subscribe(new RxSubscriber<Rsp<SelectConfigRsp>>(this) {
                    @Override
                    protected void next(Rsp<SelectConfigRsp> rsp) {
                        SelectConfigRsp data = rsp.getData();
                        // With no data or no orders, the adapter keeps whatever editability it had
                        // and nothing changes.
                        if (data == null || data.getOrders() == null) return;
                        TruckOrders truckOrders = data.getOrders();
                        // Builds one flag per configuration row in a fixed order, and a row is
                        // editable only when its order value is 0; for example, an engineOrder of
                        // 2 makes the first flag false.
                        List<Boolean> ables = new ArrayList<>();
                        ables.add(truckOrders.getEngineOrder() == 0);
                        ables.add(truckOrders.getTransOrder() == 0);
                        ables.add(truckOrders.getBrakeOrder() == 0);
                        ables.add(truckOrders.getBridgeOrder() == 0);
                        ables.add(truckOrders.getBridgeOrder() == 0);
                        adapter.setUpdateAble(ables);
                    }

                });
    }

    @Click(resName = {"tv_right", "tv_delete"})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            // Saving before any part has been picked does nothing, because req is still null.
            if (req != null) {
                req.setTruckId(truckInfo.getId());
                RxUtils.observable(model.updateConfig(req))
                        .subscribe(new RxSubscriber<Rsp<TruckInfo>>(this, v) {
                            @Override
                            protected void next(Rsp<TruckInfo> rsp) {
                                // The server's returned truck replaces the local one, so the
                                // cached copy below gets the saved configuration.
                                truckInfo = rsp.getData();
                                Auth auth = AuthManager.geteAuth();
                                // Only when the edited truck is the one cached as current is the
                                // cached auth updated, which keeps other screens that read
                                // AuthManager in step.
                                if (auth != null && auth.getCurrentTruck() != null &&
                                        auth.getCurrentTruck().getId().equals(truckInfo.getId())) {
                                    auth.setCurrentTruck(truckInfo);
                                    AuthManager.cacheAuth(auth);
                                }
                                setResult(RESULT_OK);
                                MyUtils.finish(mActivity);
                            }
                        });
            }
        } else if (id == R.id.tv_delete) {
            deleteTruck(v);
        }
    }

    /**
     * Asks for confirmation first. Only the left "确认" button has a listener, and it calls
     * updateTruck with this truck's id and 1; the right button passes null, so it just dismisses.
     */
    private void deleteTruck(final View v) {
        ConfirmDialog.showDialog(mActivity, "确定删除",
                "删除后你将不能继续使用该车辆在货车兄弟享受服务，确定要删除吗？",
                "确认", "取消",
                new ConfirmDialog.OnLeftListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        RxUtils.observable(truckModel.updateTruck(truckInfo.getId(), 1))
                                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(TruckInfoActivity.this, v) {
                                    @Override
                                    protected void next(Rsp<ReqResponse> rsp) {
                                        mActivity.setResult(RESULT_OK);
                                        MyUtils.finish(mActivity);
                                    }
                                });
                    }
                }, null);
    }


    //获取选择完的值，请求改装完成
    @OnActivityResult(1)
    public void improvedResult(int resultCode, @OnActivityResult.Extra Block block, @OnActivityResult.Extra int blockType) {
        // Receives the picked Block and its blockType from the request-code-1 screen; any result
        // other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            // Created lazily and kept. For example, picking an engine and then a brake leaves both
            // the engine and brake fields set for the next save.
            if (req == null) {
                req = new UpdateConfigReq();
            }
            switch (blockType) {
                case 1://发动机
                    req.setEngineId(block.getBlockId());
                    req.setEngineName(block.getBlockName());
                    truckInfo.setEngineName(block.getBlockName());
                    truckInfo.setEngineType(block.getBlockType());
                    break;
                case 2://变速箱
                    req.setTransId(block.getBlockId());
                    req.setTransName(block.getBlockName());
                    truckInfo.setTransName(block.getBlockName());
                    truckInfo.setTransType(block.getBlockType());
                    break;
                case 3://刹车
                    req.setBrakeId(block.getBlockId());
                    req.setBrakeName(block.getBlockName());
                    truckInfo.setBrakeName(block.getBlockName());
                    truckInfo.setBrakeType(block.getBlockType());
                    break;
                // Type 8 carries an id and a type rather than a name, and copies both into the
                // request and into truckInfo.
                case 8:
                    req.setDriveId(block.getBlockId());
                    req.setDriveType(block.getBlockType());
                    truckInfo.setDriveId(block.getBlockId());
                    truckInfo.setDriveType(block.getBlockType());
                    break;
                // The bridge speed is copied only into truckInfo for display, not into the
                // request.
                case 4:
                    req.setBridgeId(block.getBlockId());
                    req.setBridgeName(block.getBlockName());
                    truckInfo.setBridgeName(block.getBlockName());
                    truckInfo.setBridgeType(block.getBlockType());
                    truckInfo.setBridgeSpeed(block.getSpeed());
                    break;
            }
            // Runs even for an unrecognized blockType, in which case nothing changed and the
            // redraw is harmless.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the same currentTruck request whichever way the box was toggled; isChecked is used
     * only to undo the change on failure.
     */
    @Override
    public void onCheckedChanged(CompoundButton b, final boolean isChecked) {
        RxUtils.observable(truckModel.currentTruck(truckInfo.getId()))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, b) {
                    @Override
                    protected void next(Rsp<ReqResponse> rsp) {
                        toast("操作成功");
                        setResult(RESULT_OK);
                    }

                    @Override
                    protected void error(Throwable e) {
                        super.error(e);
                        // The listener is detached while reverting, so that restoring the previous
                        // state does not fire another request.
                        cb_current.setOnCheckedChangeListener(null);
                        cb_current.setChecked(!isChecked);
                        cb_current.setOnCheckedChangeListener(TruckInfoActivity.this);
                    }
                });
    }
}
