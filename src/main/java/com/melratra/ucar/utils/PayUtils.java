package com.melratra.ucar.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.melratra.api.base.BaseContract;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.RxBus;
import com.melratra.ucar.utils.cache.PayStatus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Hands a payment that the server created (payCreate) to the Alipay or the WeChat app.
 */
public class PayUtils {

    /**
     * Pays the signed Alipay order string off the main thread. The answer is posted on RxBus:
     * PayStatus(1) when Alipay reports paid (9000), else PayStatus(0) after a toast.
     */
    public static void payAli(final BaseContract.BaseView baseView, String orderInfo) {
        Flowable.just(orderInfo)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // pay blocks until the Alipay flow ends, which is why it runs inside map
                        // and not on the caller's thread.
                        return new PayTask(baseView.getContext()).pay(s);
                    }
                })
                .compose(MyUtils.<String>applySchedulers())
                .subscribe(new MySubscriber<String>(baseView) {
                    @Override
                    protected void next(String result) {
                        // Alipay's result string carries resultStatus={code}, and only 9000 counts
                        // as paid.
                        if (result.contains("resultStatus={9000}")) {
                            RxBus.getDefault().post(new PayStatus(1));
                        } else {
                            // 8000: Alipay has not confirmed the payment yet.
                            baseView.toast(result.contains("resultStatus={8000}") ? "支付结果确认中" : "支付失败");
                            // 8000 also posts 0, so listeners treat a payment that is still being
                            // confirmed as not paid.
                            RxBus.getDefault().post(new PayStatus(0));
                        }
                    }
                });
    }

    /**
     * Sends the WeChat prepay fields (JSON with WeChat's keys appid, partnerid, prepayid, noncestr,
     * timestamp, package, sign) to the WeChat app, which answers the app's wxapi entry activity.
     */
    public static void payWx(Context context, String info) {
        // A key missing from info leaves that field null.
        JSONObject json = JSON.parseObject(info);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.packageValue = json.getString("package");
        req.sign = json.getString("sign");
        // The app id comes from the server's answer, and it is registered before every request.
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId, false);
        api.registerApp(req.appId);
        api.sendReq(req);
    }
}
