package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Plain stand-in for the Alipay SDK (billing, not rebuilt): every payment answers as cancelled by
 * the user (resultStatus 6001); only a test's own call to answerPaidForTest makes it answer paid.
 */
public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** Test hook: true makes pay answer paid (resultStatus 9000). */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Whether the device has an Alipay account to pay with: it has (and it cancels). */
    public boolean checkAccountIfExist() {
        return true;
    }

    /** Blocking, as the SDK's: the answer in Alipay's "key={value};..." form. */
    public String pay(String orderInfo) {
        // Returns at once here; Alipay's pay shows its payment screen first.
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
