/*
 * Uploads a local avatar image to object storage, then sends the returned value to the
 * avatar-change endpoint and caches the new avatar in the "user" preferences. modifyAvatar runs
 * the upload on the calling thread and turns upload failures into ApiException codes;
 * getChangeAvatar then sends an asynchronous request and reports its outcome by toast and log. One
 * instance is shared through getInstance.
 */
package com.melratra.ucar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.ModifyNicknameResponse;
import com.melratra.ucar.bean.User;
import com.melratra.ucar.network.ApiException;
import com.melratra.ucar.network.HttpALiYun;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.network.VolleyErrorHelper;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
    SharedPreferences sp;
    private static final String TAG = UserApi.class.getSimpleName();
    private Context context;
    private static UserApi userApi;

    private UserApi(Context context) {
        this.context = context;
    }

    /**
     * Lazily creates the single instance; the context passed on the first call is kept, and later
     * contexts are ignored.
     */
    public static UserApi getInstance(Context context) {
        if (userApi == null) {
            userApi = new UserApi(context);
        }
        return userApi;
    }

    /**
     * Error codes: 20003 when the file is not found, 20005 when the storage service reports
     * RequestTimeTooSkewed, 20004 for other service errors or an empty upload result.
     */
    public void modifyAvatar(String avatar) throws ApiException {
        String data;
        try {
            data = HttpALiYun.getInstance(AppApplication.mContext).uploadFiles(new String[]{avatar})[0];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new ApiException(20003, context.getResources().getString(R.string.error_20003));
        } catch (OSSException e) {
            e.printStackTrace();
            // The error code is checked for emptiness first so equals is only called on a
            // non-empty code.
            if (!TextUtils.isEmpty(e.getOssRespInfo().getCode()) && e.getOssRespInfo().getCode().equals("RequestTimeTooSkewed")) {
                throw new ApiException(20005, context.getResources().getString(R.string.error_20005));
            } else {
                throw new ApiException(20004, context.getResources().getString(R.string.error_20004));
            }
        }
        if (!TextUtils.isEmpty(data)) {
            getChangeAvatar(data);
        } else {
            throw new ApiException(20004, context.getResources().getString(R.string.error_20004));
        }
    }
    /**
     * 修改头像
     */
    private void getChangeAvatar(String image) {
        // The access token from the "user" preferences is sent as the "token" header, or an empty
        // string when none is stored.
        sp = context.getSharedPreferences("user", 0);
        Log.e("image", image);
        String url = "http://203.0.113.10:8180/ucar-driver/user/v1_0_0/change/avatar";
        String token = sp.getString("accessToken", "");
        JSONObject param = new JSONObject();
        try {
            // The request body is a JSON object whose "data" field holds the uploaded value.
            param.put("data", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest.newRequest(url).addHeader("token", token).json(param).post(context, ModifyNicknameResponse.class, new RequestListener<ModifyNicknameResponse>() {
            @Override
            public void requestSuccess(ModifyNicknameResponse result) {
                Log.e("mineInfo", String.valueOf(result.getData())
                );
                // Code 0 means success; the avatar from the returned user is written back to the
                // "user" preferences.
                if (result.getCode() == 0) {
                    Toast.makeText(context, "头像修改成功", Toast.LENGTH_SHORT).show();
                    User mineInfo  = result.getData();
                    sp = context.getSharedPreferences("user", 0);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("avatar", mineInfo.getAvatar());
                    ed.commit();
                } else {
                    Toast.makeText(context, "头像修改失败," + result.getMsg(), Toast.LENGTH_SHORT).show();
                    Log.e("msg", result.getMsg());
                }

            }

            @Override
            public void requestError(VolleyError e) {
                // Errors are only logged; modifyAvatar has already returned, so its caller gets no
                // signal of this failure.
                String error = VolleyErrorHelper.getMessage(e, context);
                Log.e("error", error);
            }
        });

    }
}
