/*
 * Uploads a driving-licence image and then binds the returned URL to the current user on the
 * server. modifyAvatar uploads through HttpALiYun, turns each failure into an ApiException code,
 * and passes only a non-empty URL on to getChangeAvatar. That method posts the URL with the user
 * id, the team-driver flag and the token, but no truck id. A success reply replaces the truck list
 * saved in UserMessage. The class is a lazily created singleton holding the first Context given.
 */
package com.melratra.ucar.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.TruckResponse;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.network.HttpALiYun;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.network.VolleyErrorHelper;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机认证相关接口
 *
 */
public class Driver2Api {

    private static final String TAG = Driver2Api.class.getSimpleName();

    private static Driver2Api driverApi;

    private Context context;

    private Driver2Api(Context context) {
        this.context = context;
    }

    /**
     * After the first call, the context argument is ignored and the stored instance is returned.
     */
    public static Driver2Api getInstance(Context context) {
        if(driverApi == null) {
            driverApi = new Driver2Api(context);
        }

        return driverApi;
    }
    /**
     * 上传行驶证图片，再绑定车辆
     */
    public void modifyAvatar(String data) throws ApiException {
        String[] datas = null;
        try {
            datas= HttpALiYun.getInstance(AppApplication.mContext).uploadFiles(new String[]{data});
            // One path goes in, so only the first element of the returned array is read.
            data= datas[0];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new ApiException(20003, context.getResources().getString(R.string.error_20003));
        } catch (OSSException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getOssRespInfo().getCode())) {
                if (e.getOssRespInfo().getCode().equals("RequestTimeTooSkewed")) {//UTC时间不正确
                    throw new ApiException(20005, context.getResources().getString(R.string.error_20005));
                }
            }
            throw new ApiException(20004, context.getResources().getString(R.string.error_20004));
        }
        if (TextUtils.isEmpty(data)) {
            throw new ApiException(20004, context.getResources().getString(R.string.error_20004));
        }
        getChangeAvatar(data);
    }
/**
 * 绑定行驶证到车辆
 */
private void getChangeAvatar(String data) {
    String url = "http://203.0.113.10:8180/ucar-driver/truck/v1_1_0/user/bind";
    JSONObject param = new JSONObject();
    try {
        param.put("driveLicenceUrl",data);
        param.put("userId", new UserMessage(context).getUserId());
        param.put("isTeamDriver",new UserMessage(context).isTeamDriver());
        // Because the request call is inside the try, a failure while adding a field skips sending
        // entirely.
        NetRequest.newRequest(url).addHeader("token", new UserMessage(context).getToken())
                .json(param)
                .post(context, TruckResponse.class, new RequestListener<TruckResponse>() {
                    @Override
                    public void requestSuccess(TruckResponse result) {
                        if (result.getCode() == 0) {
                            // The truck data from the reply, turned into JSON, replaces the saved
                            // list only when the code is 0; other codes show the server message.
                            new UserMessage(context).setUserTrucks(JsonUtils.toJson(result.getData()));
                            Toast.makeText(context, "行驶证上传成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "行驶证上传失败," + result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void requestError(VolleyError e) {
                        String error = VolleyErrorHelper.getMessage(e, context);
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
    } catch (JSONException e1) {
        e1.printStackTrace();
    }

}
}
