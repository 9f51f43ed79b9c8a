/*
 * Parses a pushed JSON message and re-posts its first data element on the RxBus as a typed event
 * chosen by pushType. Messages that are empty, "0", malformed, without data, or of an unknown type
 * are dropped silently.
 */
package com.melratra.ucar.utils.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.order.PushOrder;
import com.melratra.api.bean.order.PushOrderPay;
import com.melratra.api.bean.order.PushOrderRefuse;
import com.melratra.api.push.PushOrderGeneral;

/**
 * 推送数据解析
 */
public class PushData {

    public static void processMessage(String object) {
        if (TextUtils.isEmpty(object) || object.equals("0"))
            return;


        JSONObject object1;
        try {
            // Parse errors end processing with no log and no event.
            object1 = JSONObject.parseObject(object);
        } catch (Exception e) {
            return;
        }


        // A missing or empty data array means nothing is posted, whatever the type.
        JSONArray jsonArray = object1.getJSONArray("data");
        if (jsonArray == null || jsonArray.size() == 0) {
            return;
        }

        // A missing pushType becomes 0, which matches no branch, so nothing is posted.
        int pushType = object1.getInteger("pushType") == null ? 0 : object1.getInteger("pushType");
        // 推送信息
        if (pushType == 1) {
            PushOrderGeneral pushOrderGeneral =
                    jsonArray.getJSONObject(0).toJavaObject(PushOrderGeneral.class);
            RxBus.getDefault().post(pushOrderGeneral);
        }
        // 订单
        else if (pushType == 13) {
            PushOrder order =
                    jsonArray.getJSONObject(0).toJavaObject(PushOrder.class);
            RxBus.getDefault().post(order);
        }
        // 拒绝
        else if (pushType == 12) {
            PushOrderRefuse refuse =
                    jsonArray.getJSONObject(0).toJavaObject(PushOrderRefuse.class);
            RxBus.getDefault().post(refuse);
        } else if (pushType == 5) {
            PushOrderPay payOrder =
                    jsonArray.getJSONObject(0).toJavaObject(PushOrderPay.class);
            RxBus.getDefault().post(payOrder);
        }
    }

}
