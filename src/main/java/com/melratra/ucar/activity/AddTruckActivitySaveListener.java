/*
 * Handles the save-truck response. On code 0 it stores the returned truck list as JSON through
 * UserMessage, shows a success toast, and then uses the save button's tag to decide where to go
 * next. Non-zero codes and network errors produce nothing visible.
 */
package com.melratra.ucar.activity;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.melratra.ucar.bean.Truck;
import com.melratra.ucar.bean.TruckListResponse;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;

import java.util.List;

class AddTruckActivitySaveListener implements RequestListener<TruckListResponse> {
  final AddTruckActivity activity;

  AddTruckActivitySaveListener(AddTruckActivity activity) {
    this.activity = activity;
  }

  @Override
  public void requestSuccess(TruckListResponse bean) {
    if (bean.getCode() == 0) {
      List<Truck> list_truck = bean.getData();
      String list_trucks = JsonUtils.toJson(list_truck);
      UserMessage message = new UserMessage(activity);
      message.setUserTrucks(list_trucks);
      activity. mToast("车辆信息修改成功");
      // Tag 3 opens the instrument screen with the current car type text and closes this one; tag
      // 4 only closes it; any other tag keeps the activity open.
      if (activity.btn_save.getTag() == Integer.valueOf(3)) {
        Intent intent = new Intent(activity, InstrumentActivity.class);
        intent.putExtra("truckModel",activity. getStr(activity. edt_carType));
        activity.startActivity(intent);
        activity. finish();
      } else if (activity.btn_save.getTag() == Integer.valueOf(4)) {
        activity. finish();
      }

    }
  }

  @Override
  public void requestError(VolleyError error) {
  }
}
