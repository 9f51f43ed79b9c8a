/*
 * Shows the user agreement by loading a fixed URL from HttpUtil into the bound WebView, under a
 * fixed title.
 */
package com.melratra.ucar.ui.persion;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.tools.HttpUtil;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity {

	@Bind(R.id.web_userAgreement)
	WebView web_userAgreement;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uer_argment);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("用户协议");

		WebSettings webSettings = web_userAgreement.getSettings();

		// JavaScript and file access are switched on and built-in zoom controls off, all before
		// loadUrl, so the page loads with these settings.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);


		web_userAgreement.loadUrl(HttpUtil.USER_AGREEMENT);
	}
}
