/*
 * Handles the password-change response for UpdatePwdActivity. The loading dialog is dismissed in
 * every outcome. Code 0 shows a success message and finishes the activity.
 */
package com.melratra.ucar.activity;

import com.android.volley.VolleyError;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.network.RequestListener;

class UpdatePwdActivity$1 implements RequestListener<Return> {
  final UpdatePwdActivity activity;

  UpdatePwdActivity$1(UpdatePwdActivity activity) {
    this.activity = activity;
  }

  @Override public void requestSuccess(Return result) {
    activity.wait_dialog.dismiss();
    if (result.getCode() == 0) {
      activity.mToast("密码修改成功！");
      activity.finish();
    } else {
      activity.mToast("密码修改不成功，服务器返回码" + result.getCode() + "," + result.getMsg());
    }
  }

  @Override public void requestError(VolleyError e) {
    activity.wait_dialog.dismiss();
    // Network errors are shown with the error's string form added to the message.
    activity.mToast("请求失败,错误：" + e);
  }
}
