/*
 * Strips region names from a location's address text and publishes location changes.
 * updatePosition either skips the server, when not logged in or when the address or its text is
 * missing, or first sends latitude, longitude and text to the server. Either way the address
 * reaches cacheAddress, which stores it in AddressCache and posts it on the RxBus so every
 * subscriber sees the change, and then the listener is told.
 */
package com.melratra.ucar.utils.utils;

import android.text.TextUtils;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.okhttp.exception.UserNotFoundException;

public class AddressUtils {

    /**
     * 替换多余的地址信息
     */
    public static String replaceAddress(MyAddress address) {
        // Stays empty when the address or its text is missing, so callers get "" and never null.
        String address1 = "";
        if (address != null && !TextUtils.isEmpty(address.getAddrStr())) {
            // Spaces are removed first so region names written with spaces still match. For
            // example, "中国 广东省 深圳市 南山区 科技路" with those four parts set becomes "科技路". Each replace
            // removes every occurrence, not just a leading prefix.
            address1 = address.getAddrStr().replaceAll(" ", "");
            if (!TextUtils.isEmpty(address.getCountry())) {
                address1 = address1.replace(address.getCountry(), "");
            }
            if (!TextUtils.isEmpty(address.getProvince())) {
                address1 = address1.replace(address.getProvince(), "");
            }
            if (!TextUtils.isEmpty(address.getCity())) {
                address1 = address1.replace(address.getCity(), "");
            }
            if (!TextUtils.isEmpty(address.getDistrict())) {
                address1 = address1.replace(address.getDistrict(), "");
            }
        }
        return address1;
    }

    /**
     * 上传坐标
     */
    public static void updatePosition(final MyAddress address, final IAddressUtils listener) {
        IUserModel userModel = new UserModel();
        // Without a login or usable text nothing is sent, but the address is still cached and
        // posted and the listener still called. Its upload flag is left as it was.
        if (!MyUtils.isLogin(AuthManager.geteAuth()) || address == null || TextUtils.isEmpty(address.getAddrStr())) {
            cacheAddress(address);
            if (listener != null) {
                listener.upLoadSuccess(address);
            }
            return;
        }

        RxUtils.observable(userModel.updatePosition(address.getLatitude(), address.getLongitude(), address.getAddrStr())).subscribe(new MySubscriber<Rsp<ReqResponse>>() {
            @Override
            protected void start() {
                super.start();
                MyUtils.log("上传坐标");
            }

            @Override
            protected void next(Rsp<ReqResponse> reqResponseRsp) {
                uploadStatus(true);
            }

            @Override
            protected void error(Throwable ex) {
                super.error(ex);
                // Only UserNotFoundException caches the address marked as not uploaded. Any other
                // error leaves the cache, the bus and the listener untouched.
                if (ex instanceof UserNotFoundException) {
                    uploadStatus(false);
                }
            }

            private void uploadStatus(boolean isUploadSuccess) {
                address.setUpload(isUploadSuccess);
                cacheAddress(address);
                if (listener != null) {
                    listener.upLoadSuccess(address);
                }
            }
        });
    }

    public static void cacheAddress(final MyAddress address) {
        // The cache is set before posting, so subscribers that read AddressCache while handling
        // the event get the new address.
        AddressCache.setAddress(address);
        // 整个app需要位置信息改变的都在这里。
        RxBus.getDefault().post(address);
    }

    public interface IAddressUtils {
        void upLoadSuccess(MyAddress address);
    }
}
