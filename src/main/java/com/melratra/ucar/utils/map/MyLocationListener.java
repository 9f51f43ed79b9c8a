/*
 * Handles each Baidu location fix. On success codes 61, 161 and 66 it turns the fix into a
 * MyAddress and either uploads it or only caches it. On code 167 it shows a permission toast on
 * the main thread. For a logged-in user the fix is uploaded when nothing usable is cached, when
 * the cached address was never uploaded, or when the fix lies more than 10 metres from the cached
 * one. A logged-out user gets the address cached only.
 */
package com.melratra.ucar.utils.map;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.utils.AddressUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 百度定位监听
 */

public class MyLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Every fix is logged whole as JSON, whatever its code.
        MyUtils.log(JsonUtils.toJson(bdLocation));
        // 获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
        int errorCode = bdLocation.getLocType();
        // 定位成功的返回码
        if (errorCode == 61 || errorCode == 161 || errorCode == 66) {
//            记录缓存的位置
            MyAddress myAddress = AddressCache.getAddress();
//            新位置
            MyAddress myAddress1 = locToAddress(bdLocation);
//            用户信息
            Auth auth = AuthManager.geteAuth();
//            缓存的位置为空或没有上传过，并且用户已登录，那么上传最新的经纬度
            if ((myAddress == null || TextUtils.isEmpty(myAddress.getAddrStr()) || !myAddress.isUpload())
                    && MyUtils.isLogin(auth)) {
                MyUtils.log("没有缓存坐标，上传");
                // A null callback is passed, so nothing here reacts to the upload result.
                AddressUtils.updatePosition(myAddress1, null);
            } else if (myAddress != null && !TextUtils.isEmpty(myAddress.getAddrStr()) && myAddress.isUpload() && MyUtils.isLogin(auth)) {
//                缓存的位置不为空，并且与当前位置的距离大于10米，上传位置
                LatLng latLng1 = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // The distance is measured against the cached coordinates, not the last fix
                // received.
                LatLng latLng2 = new LatLng(myAddress.getLatitude(), myAddress.getLongitude());
                double distance = DistanceUtil.getDistance(latLng1, latLng2);
                // For example, a fix 8 metres from the cache uploads nothing and leaves the older
                // cached address in place, while one 12 metres away is uploaded.
                if (distance > 10) {
                    MyUtils.log("距离大于10米再上传");
                    AddressUtils.updatePosition(myAddress1, null);
                } else {
                    MyUtils.log("不上传");
                }
            } else {
                // Only reached when no user is logged in, because the first two branches together
                // cover every logged-in case.
                MyUtils.log("用户没有登陆，只缓存");
                AddressUtils.cacheAddress(myAddress1);
            }
        } else if (errorCode == 167) {//请检查是否禁用获取位置信息权限
            // The toast is moved onto the main thread through observeOn, so it is shown from the
            // UI thread whichever thread delivered the fix.
            Flowable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Integer>() {
                        @Override
                        protected void next(Integer integer) {
                            if (MyUtils.context != null)
                                Toast.makeText(MyUtils.context, "请您检查是否禁用获取位置信息权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Any other code is only logged.
            MyUtils.log(errorCode + "");
        }
    }

    /**
     * Copies address text and coordinates from the fix. It does not set the area code or the
     * upload flag, so these keep MyAddress's defaults.
     */
    private MyAddress locToAddress(BDLocation bdLocation) {
        MyAddress address = new MyAddress();
        address.setAddrStr(bdLocation.getAddrStr());
        address.setCountry(bdLocation.getCountry());
        address.setProvince(bdLocation.getProvince());
        address.setCity(bdLocation.getCity());
        address.setDistrict(bdLocation.getDistrict());
        address.setStreet(bdLocation.getStreet());
        address.setCityCode(bdLocation.getCityCode());
        address.setLatitude(bdLocation.getLatitude());
        address.setLongitude(bdLocation.getLongitude());
        address.setRadius(bdLocation.getRadius());
        address.setStreetNumber(bdLocation.getStreetNumber());
        return address;
    }
}
