/*
 * Redeems a coupon code the user types in. The submit button is enabled only while the input is
 * exactly 8 characters long. A tap sends the code through couponModel.receiveRecord and reports
 * failure in an alert. On success, the user can either clear the field to redeem another code or
 * return with RESULT_OK, which makes the calling list refresh.
 */
package com.melratra.ucar.business.ui;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.business.models.CouponModel;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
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

/**
 * 兑换优惠券
 */
@EActivity(resName = "bus_activity_coupon_exchange")
public class ExchangeCouponActivity extends BaseActivity {

    @Bean(CouponModel.class)
    ICouponModel couponModel;
    @ViewById
    ClearEditText cet_coupon;
    @ViewById
    TextView tv_submit;

    @AfterViews
    public void init() {
        // Starts disabled because the field is empty; textChange turns it on only at 8 characters.
        MyUtils.btnClickable(tv_submit, false);
    }

    @Click(resName = "tv_submit")
    public void click(View view) {
        // The code is sent as typed; the 8-character length checked by textChange is the only
        // check made here.
        RxUtils.observable(couponModel.receiveRecord(cet_coupon.getText().toString())).subscribe(new RxSubscriber<Rsp<ReqResponse>>(this, view) {
            @Override
            protected void next(Rsp<ReqResponse> rsp) {
                // An empty response or empty data is dropped silently, with no dialog shown.
                if (rsp == null || rsp.getData() == null) return;
                // A false result means the server rejected the code; the alert only offers to
                // re-enter it and does not change the field.
                if (!rsp.getData().isResult()) {
                    ConfirmDialog.showAlert(mActivity, "兑换失败", "券号输入错误或者券号无效，请输入正确的券号进行兑换", "重新填写信息", null);
                    return;
                }

                ConfirmDialog.showDialog(mActivity, "兑换成功", "已将兑换成功的优惠券发放到你的账户。", "继续兑换",
                        "去查看", new ConfirmDialog.OnLeftListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                // Clearing the text fires textChange with length 0, which disables
                                // submit until a new 8-character code is entered.
                                cet_coupon.setText("");
                            }
                        }, new ConfirmDialog.OnRightListener() {
                            @Override
                            public void onClick(ConfirmDialog dialog) {
                                // RESULT_OK is what CouponListActivity's REQ_EXCHANGE handler
                                // waits for before it reloads its list.
                                setResult(RESULT_OK);
                                MyUtils.finish(mActivity);
                            }
                        });
            }
        });
    }

    @AfterTextChange(resName = "cet_coupon")
    public void textChange(Editable editable) {
        // The length must be exactly 8: 7 or 9 characters both leave the button disabled.
        MyUtils.btnClickable(tv_submit, editable.length() == 8);
    }
}
