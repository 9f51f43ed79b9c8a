/*
 * Gives a listener the area code of an address, first looking it up from Baidu's reverse geocoder
 * when the address has none. If the code is already non-zero, the listener is called at once.
 * Otherwise a blocking HTTP call runs inside a Flowable map on the schedulers from
 * MyUtils.applySchedulers. During the lookup the base view shows loading and the trigger view
 * stops taking taps. A valid code is stored on the address and in AddressCache before the listener
 * fires. A failed lookup ends in a toast or error handling, without a listener call, and a null
 * address does nothing.
 */
package com.melratra.ucar.utils.map;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.melratra.api.base.BaseContract;
import com.melratra.api.base.MySubscriber;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.okhttp.OkHttpManager;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取地址的adCode
 */
public class AdCodeUtils {
    public static void getAdCode(BaseContract.BaseView baseview, View view, MyAddress address, IGetAdCode listener) {
        if (address != null) {
            // Zero means the code has not been resolved yet.
            if (address.getAdCode() == 0) {
                Flowable.just(1).map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Integer s) throws Exception {
                        // Latitude comes before longitude in the location parameter.
                        Request request = new Request.Builder().url(String.format("http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=%1$s,%2$s&output=json&pois=2", address.getLatitude(), address.getLongitude())).build();
                        Response execute = OkHttpManager.getmOkHttpCLient().newCall(request).execute();
                        String s1 = new String(execute.body().bytes());
                        // -1 marks an empty body or a non-zero status, and next() turns it into a
                        // toast plus the error cleanup.
                        if (TextUtils.isEmpty(s1)) {
                            return -1;
                        }
                        JSONObject json = JSONObject.parseObject(s1);
                        if (json.getInteger("status") != 0) {
                            return -1;
                        }
                        return json.getJSONObject("result").getJSONObject("addressComponent").getInteger("adcode");
                    }
                }).compose(MyUtils.applySchedulers()).subscribe(new MySubscriber<Integer>(baseview) {
                    @Override
                    protected void start() {
                        super.start();
                        baseview.onShow();
                        // Stops taps on the trigger view while the lookup runs; next() or error()
                        // turns them back on.
                        view.setClickable(false);
                    }

                    @Override
                    protected void next(Integer integer) {
                        if (integer == null || integer == -1) {
                            baseview.toast("获取区域编码错误");
                            // Calls error() with no throwable to reuse its cleanup, which hides
                            // the loading and makes the view clickable again.
                            error(null);
                            return;
                        }
                        address.setAdCode(integer);
                        // The resolved code is persisted, so later calls with the cached address
                        // skip the network.
                        AddressCache.setAddress(address);
                        baseview.onHide();
                        view.setClickable(true);
                        listener.success(address.getLatitude(), address.getLongitude(), integer);
                    }

                    @Override
                    protected void error(Throwable t) {
                        super.error(t);
                        baseview.onHide();
                        view.setClickable(true);
                    }
                });
            } else {
                // An already known code needs no loading UI and calls back synchronously.
                listener.success(address.getLatitude(), address.getLongitude(), address.getAdCode());
            }
        }
    }

    public interface IGetAdCode {
        void success(double latitude, double longitude, int adCode);
    }
}
