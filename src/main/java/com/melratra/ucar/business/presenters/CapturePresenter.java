/*
 * Handles the result of a QR scan. The scan callback hands the decoded text to analyzeSuccess,
 * which parses it as JSON into a CaptureRsp. Codes with user type 5 open the pay-on-behalf screen
 * with the payee's data. Other codes open payment for the scanned order, but only when its plate
 * matches the plate given to init. Empty, unreadable or mismatched codes show an alert whose
 * button restarts the camera.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.melratra.api.bean.order.CaptureRsp;
import com.melratra.ucar.business.contracts.CaptureContract;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.business.ui.pay.OfferToPayActivity_;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class CapturePresenter implements CaptureContract.Presenter {

    @RootContext
    Activity mActivity;
    private CaptureContract.View view;
    /**
     * Plate set by init; compared with the code's plate ignoring spaces and case.
     */
    private String plateNumber;
    @StringRes
    String bus_capture_alert;
    @StringRes
    String bus_capture_error;


    /**
     * Each call builds a new callback; it uses the view, so init must have run first.
     */
    @Override
    public CodeUtils.AnalyzeCallback getCallback() {
        return new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                analyzeSuccess(result);
            }

            @Override
            public void onAnalyzeFailed() {
                view.toast("扫描失败");
            }
        };
    }

    @Override
    public void init(CaptureContract.View view, String plateNumber) {
        this.view = view;
        this.plateNumber = plateNumber;
    }

    private void analyzeSuccess(String content) {
        if (TextUtils.isEmpty(content)) {
            dialogError();
        } else {
            MyUtils.log(content);
            // Any exception while parsing or handling, including JSON that does not fit
            // CaptureRsp, ends in the same error alert.
            try {
                CaptureRsp rsp = JsonUtils.object(content, CaptureRsp.class);
                //代付
                if (rsp.getUserType() == 5) {
                    MyAddress address = AddressCache.getAddress();
                    // Nothing happens unless MyUtils.validateAddress accepts the cached address.
                    if (MyUtils.validateAddress(mActivity, address)) {
                        // Passes the coupon flag, org, subsidy, cached address, amount, and payee
                        // id and name to the pay-on-behalf screen, then closes the scanner.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("canUseCoupon", rsp.isCanUseCoupon());
                        bundle.putString("orgId", rsp.getOrgId());
                        bundle.putSerializable("subsidy", rsp.getSubsidyAmount());
                        bundle.putParcelable("address", address);
                        bundle.putSerializable("receiptMoney", rsp.getReceiptMoney());
                        bundle.putString("userId", rsp.getUserId());
                        bundle.putString("userName", rsp.getUserName());
                        MyUtils.openActivity(mActivity, OfferToPayActivity_.class, bundle);
                        mActivity.finish();
                    }
                } else {
                    //不为空
                    if (!TextUtils.isEmpty(rsp.getOrderId()) && !TextUtils.isEmpty(rsp.getPlateNumber())
                            && rsp.getPlateNumber().replaceAll(" ", "").toUpperCase().equals(
                            plateNumber.replaceAll(" ", "").toUpperCase())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", rsp.getOrderId());
                        bundle.putBoolean("scan", true);
                        MyUtils.openActivity(mActivity, PayActivity2_.class, bundle);
                        // The result is set before finish so the caller receives RESULT_OK when
                        // the scanner closes.
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        dialogError();
                    }
                }
            } catch (Exception e) {
                dialogError();
            }
        }
    }

    private void dialogError() {
        ConfirmDialog.showAlert(mActivity, "扫描失败", bus_capture_alert, "知道了",
                new ConfirmDialog.OnRightListener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        // Restarting the camera lets the user scan again after dismissing the
                        // alert.
                        view.restartCamera();
                    }
                });
    }
}
