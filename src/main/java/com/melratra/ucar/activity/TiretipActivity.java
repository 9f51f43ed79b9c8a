/*
 * Shows a tire-tips web page inside the app. onCreate sets the layout, binds the views, configures
 * the WebView and starts loading the backend page. A link tapped in the page then opens in the
 * same WebView. A loading dialog is shown in initTireTip and dismissed again at the end of
 * onCreate.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.view.LoadingDialog;

public class TiretipActivity extends BaseActivity{
	@Bind(R.id.lly_webView)LinearLayout lly_webView;
	@Bind(R.id.tire_webView)WebView      tire_webView;
	private LoadingDialog wait_dialog;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tiretip);
		ButterKnife.bind(this);
		// Must exist before initTireTip runs, because initTireTip calls show on it.
		wait_dialog = new LoadingDialog(this);
		initTireTip();
		wait_dialog.dismiss();
	}
	
	private void initTireTip (){
		WebSettings webSettings = tire_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
        wait_dialog.show();
        //加载需要显示的网页
        tire_webView.loadUrl(AppApplication.backendUrl("http://203.0.113.10:8180/ucar-driver/tire/v1_0_0/about"));
        tire_webView.setWebViewClient(new webViewClient ());
	}
	@Override
	public void initView() {
		super.initView();
		findBaseView();
		finishCurrentActivity();
        setHead_tv("轮胎提示");
	}
	private class  webViewClient 	extends WebViewClient
	{   
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Loading the url in this same view and returning true keeps link navigation inside
			// the WebView instead of passing it to another app.
			wait_dialog.dismiss();
			view.loadUrl(url);
			return true;
		}   
	}
}
