/*
 * Keeps the last known address in a static field and persists it as JSON through MyUtils.saveSp
 * under the key "sp_address". getAddress() serves the field, or else parses the stored string once
 * and caches it. It returns null when nothing has been saved.
 */
package com.melratra.ucar.utils.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;

public class AddressCache {
    public static MyAddress myAddress;

    public static void setAddress(MyAddress address) {
        myAddress = address;
        MyUtils.saveSp("sp_address", JSONObject.toJSONString(address));
    }

    public static MyAddress getAddress() {
        if (myAddress != null) {
            return myAddress;
        }
        String address = MyUtils.getSp("sp_address");
        if (!TextUtils.isEmpty(address)) {
            myAddress = JsonUtils.object(address, MyAddress.class);
            return myAddress;
        } else {
            return null;
        }
    }


}
