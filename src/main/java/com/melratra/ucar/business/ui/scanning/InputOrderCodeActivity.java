/*
 * Lets a logged-in user with a current truck type an order code and look up that order. If the
 * returned plate number matches the current truck's plate, it opens PayActivity2_ with the order
 * details. The submit button tv_btn is enabled by textChange only when the trimmed input has at
 * least 15 characters. auth is loaded in init and read again in the lookup callback to compare the
 * plates.
 */
package com.melratra.ucar.business.ui.scanning;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "bus_activity_capture_input")
public class InputOrderCodeActivity extends BaseActivity {
    @ViewById
    ClearEditText cet_orderCode;
    @ViewById
    TextView tv_btn;

    @StringRes
    String bus_capture_alert;
    @ColorRes
    int utils_gray, utils_black;

    @Bean(OrderModel.class)
    IOrderModel orderModel;

    /**
     * Set in init after the login and truck check; the lookup callback reads the current truck's
     * plate from it.
     */
    private Auth auth;

    @AfterViews
    public void init() {
        auth = AuthManager.geteAuth();
        // If the login or truck check fails the screen closes. Otherwise the button starts gray
        // and unclickable until textChange enables it.
        if (!MyUtils.validateLoginAndTruck(this, auth)) {
            MyUtils.finish(mActivity);
        } else {
            tv_btn.setClickable(false);
            tv_btn.setBackgroundColor(utils_gray);
        }
    }

    @Click(resName = "tv_btn")
    public void click(View view) {
        // Trimmed the same way as in textChange, so the code that is sent is the one that passed
        // the 15-character check.
        final String orderCode = cet_orderCode.getText().toString().trim();
        RxUtils.observable(orderModel.findDetailByOrderCode(orderCode)).
                subscribe(new RxSubscriber<Rsp<OrderDetailRsp>>(this, view) {
                    @Override
                    protected void next(Rsp<OrderDetailRsp> rsp) {
                        // 如果返回的车牌号不为空且不一致则提示
                        if (rsp != null && rsp.getData() != null && !TextUtils.isEmpty(rsp.getData().getPlateNumber())) {
                            // The comparison ignores case, so "ab123" matches "AB123".
                            if (rsp.getData().getPlateNumber().equalsIgnoreCase(auth.getCurrentTruck().getPlateNumber())) { // 若一致则跳转到支付页面
                                Bundle b = new Bundle();
                                b.putParcelable("newOrderData", rsp.getData());
                                MyUtils.openActivity(mActivity, PayActivity2_.class, b);
                                // Finishing here means going back from the payment screen skips
                                // this input screen.
                                mActivity.finish();
                            } else {
                                // On a mismatch only the alert is shown and the user stays on this
                                // screen. A reply with no data or an empty plate number does
                                // nothing.
                                ConfirmDialog.showAlert(mActivity, "车牌号不一致", bus_capture_alert, "知道了", null);
                            }
                        }
                    }
                });
    }


    @AfterTextChange(resName = "cet_orderCode")
    public void textChange(Editable ea) {
        String orderCode = ea.toString().trim();
        // The same length test drives both colour and clickability. For example, 14 characters
        // with trailing spaces stays gray and disabled, while 15 turns the button black and
        // clickable.
        tv_btn.setBackgroundColor(orderCode.length() >= 15 ? utils_black : utils_gray);
        tv_btn.setClickable(orderCode.length() >= 15);
    }
}
