/*
 * Uploads a driving-licence image during registration, then submits its URL and saves the returned
 * current truck locally. modifyAvatar uploads through HttpALiYun, turns failures into ApiException
 * codes, and passes a non-empty URL to getChangeAvatar. That method posts the URL with the user id
 * and city. On success it writes the truck list to UserMessage, and the current truck's fields and
 * the user status to the "user" SharedPreferences. The class is a lazily created singleton holding
 * the first Context passed in.
 */
package com.melratra.ucar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.LoginResponse;
import com.melratra.ucar.bean.Truck;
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
public class DriverApi {

	private static final String TAG = DriverApi.class.getSimpleName();

	private static DriverApi driverApi;

	private Context context;

	private DriverApi(Context context) {
		this.context = context;
	}

	/**
	 * The context is stored only on the first call; later callers get the same instance whatever
	 * context they pass.
	 */
	public static DriverApi getInstance(Context context) {
		if (driverApi == null) {
			driverApi = new DriverApi(context);
		}

		return driverApi;
	}

	/**
	 * 上传行驶证图片，再提交注册信息
	 */
	public void modifyAvatar(String data) throws ApiException {
		String[] datas = null;
		try {
			datas = HttpALiYun.getInstance(AppApplication.mContext).uploadFiles(new String[] { data });
			// Only the first returned string is used as the licence URL.
			data = datas[0];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ApiException(20003, context.getResources().getString(R.string.error_20003));
		} catch (OSSException e) {
			e.printStackTrace();
			if (!TextUtils.isEmpty(e.getOssRespInfo().getCode())) {
				if (e.getOssRespInfo().getCode().equals("RequestTimeTooSkewed")) {// UTC时间不正确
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
	 * 提交行驶证地址，并保存当前车辆信息
	 */
	private void getChangeAvatar(String data) {
		String url = "http://203.0.113.10:8180/ucar-driver/user/v1_1_0/register/upload/driveurl";
		JSONObject param = new JSONObject();
		try {
			param.put("driveLicenceUrl", data);
			param.put("userId", new UserMessage(context).getUserId());
			// The city currently held in AppApplication is sent as locationName.
			param.put("locationName", AppApplication.city);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The request sits outside the try, so it is still sent if adding a field failed, carrying
		// only the fields added before the failure.
		NetRequest.newRequest(url).addHeader("token", new UserMessage(context).getToken()).json(param).post(context, LoginResponse.class, new RequestListener<LoginResponse>() {
			@Override
			public void requestSuccess(LoginResponse result) {
				if (result.getCode() == 0) {
					// The full truck list replaces the copy in UserMessage before the separate
					// per-field preference writes below.
					new UserMessage(context).setUserTrucks(JsonUtils.toJson(result.getData().getUserTrucks()));
					SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// Each truck flagged as current writes its ids and details into the
					// preferences. If several are flagged, the last one wins; if none is, the
					// previous truck keys stay as they were.
					for (int i = 0; i < result.getData().getUserTrucks().size(); i++) {
						Truck truck = result.getData().getUserTrucks().get(i);
						if (result.getData().getUserTrucks().get(i).isCurrentTruck()) {
							editor.putLong("truckId", truck.getTruckId());
							editor.putString("truckVin", truck.getTruckVin());
							editor.putString("truckNumber", truck.getTruckNumber());
							editor.putString("truckModel", truck.getCarModel());
							editor.putBoolean("currentTruck", truck.isCurrentTruck());
							editor.putLong("carId", truck.getCarId());
							editor.putLong("carAxleId", truck.getCarAxleId());
							editor.putLong("carBrakeId", truck.getCarBrakeId());
							editor.putLong("carEngineId", truck.getCarEngineId());
							editor.putLong("carDbridgeId", truck.getCarDbridgeId());
							editor.putLong("carTransId", truck.getCarTransId());
						}
					}
					// The status is stored whether or not a current truck was found, and commit
					// writes all edits synchronously in one batch.
					editor.putString("status", result.getData().getUser().getStatus());
					editor.commit();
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

	}

}
