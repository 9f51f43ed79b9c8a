/*
 * Transfers a truck to another user, identified by phone number and an optional name, shown as a
 * dialog-style screen. Tapping tv_btn submits; an empty trimmed phone stops with a toast before
 * any request is sent. If the server's result flag is false, a prompt explains that an ongoing
 * order must end first and offers to open the order center. On success it sets RESULT_OK and swaps
 * the form for a success panel while staying open. Leaving by the close icon or the back key
 * finishes with no exit animation.
 */
package com.melratra.ucar.personal.ui.truck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.model.TruckModel;
import com.melratra.ucar.personal.model.interfaces.ITruckModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 转交车辆
 */
@EActivity(resName = "per_dialog_truck_transfer")
public class TruckTransferActivity extends BaseActivity {
    @ViewById
    ClearEditText ct_name, ct_phone;
    @ViewById
    RelativeLayout rl_info, rl_success;

    @Extra
    String truckId;

    @Bean(TruckModel.class)
    ITruckModel truckModel;

    @Click(resName = {"iv_close", "tv_btn"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            MyUtils.throttleFirst(v);
            mActivity.finish();
        } else if (id == R.id.tv_btn) {
            transfer(v);
        }
    }

    /**
     * Both inputs are trimmed; only the phone is required, so a blank name is sent as an empty
     * string.
     */
    private void transfer(View v) {
        String name = ct_name.getText().toString().trim();
        String phone = ct_phone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            toast("请输入电话号码");
            return;
        }

        RxUtils.observable(truckModel.transfer(phone, name, truckId))
                .subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, v) {
                    @Override
                    protected void next(Rsp<ReqResponse> rsp) {
                        // A false result is handled with the in-progress-order prompt, and the
                        // form stays as it was.
                        if (!rsp.getData().isResult()) {
                            showDialog("转交");
                        } else {
                            // RESULT_OK is set now, but the screen stays open on the success panel
                            // until the user closes it.
                            setResult(RESULT_OK);
                            rl_info.setVisibility(View.INVISIBLE);
                            rl_success.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * 提示dialog
     */
    private void showDialog(String type) {
        // The verb is spliced into the message and the left button, for example "转交" gives "暂不转交".
        // The left button has no listener, so it only dismisses.
        ConfirmDialog.showDialog(mActivity, "提示", "您有一个正在进行中的订单，请结束订单之后" + type + "车辆",
                "暂不" + type, "前往订单中心", null, new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("orderCenter", true);
                            // The main activity is looked up by class name at runtime, with
                            // orderCenter set to true in the bundle. If the class is not found,
                            // the exception is only printed and the user stays here.
                            MyUtils.openActivityNoAnim(mActivity, Class.forName("com.melratra.ucar.ui.MainActivity_"), bundle);
                            // Overrides the launch transition with the shared finish animations.
                            mActivity.overridePendingTransition(com.melratra.ucar.utils.R.anim.utils_activity_finish_in,
                                    com.melratra.ucar.utils.R.anim.utils_activity_finish_out);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 重写返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Only the first back press (repeat count 0) is taken over and routed through finish;
        // held-key repeats and other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
