/*
 * Common base for the payment screens: on create each instance stores itself in both context
 * fields, locks to portrait and registers with the shared AppManager; on destroy it unregisters
 * and closes its ApiClient connections. The back key is routed through a confirmation dialog while
 * confirmExit is set and AppManager reports state 1; otherwise the default back handling runs.
 */
package com.valnovio.wepayplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valnovio.wepayplatform.model.ApiClient;
import com.valnovio.wepayplatform.model.AppConfig;
import com.valnovio.wepayplatform.model.AppManager;
import com.valnovio.wepayplatform.model.Logger;
import com.valnovio.wepayplatform.widgets.ConfirmDialog;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends Activity {
	protected Context mContext, context;
	/**
	 * Subclasses may clear this so that back closes the screen without asking.
	 */
	protected boolean confirmExit = true;

	@Override
	public void onBackPressed() {
		if (confirmExit && AppManager.getInstance().getState() == 1) {
			showConfirmExitDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 显示确认退出 Dialog
	 */
	private void showConfirmExitDialog() {

		ConfirmDialog.show(this,
		                   "确定要取消此次支付？",
		                   "确定",
		                   "取消" ,
		                   new ConfirmCallback(this),
		                   false);
	}


	/**
	 * Takes a View so it can be used as a click handler for a back control; it runs the same
	 * confirm-or-close logic as the back key.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = context = this;
		// Set before super.onCreate so that the screen starts in portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 禁用横屏
		super.onCreate(savedInstanceState);
		AppManager.getInstance().register(this);
		Logger.log("加密 Version: " + ValnovioCrypto.getVersion());
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().unregister(this);
		ApiClient.closeConnections(mContext, true);
		super.onDestroy();
	}

	/**
	 * 调用系统拨号面板拨打客服电话
	 */
	public void onIntentServiceTel(View v) {
		Uri uri = Uri.parse("tel:" + AppConfig.servicePhone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}
}
