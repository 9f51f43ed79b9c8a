/*
 * Shows a payment page in a web view: onCreate builds the target URL from the "data" intent extra,
 * enables JavaScript, loads the page and keeps all further navigation inside the web view, while
 * the back key walks the web view's history before it leaves the activity.
 */
package com.melratra.ucar.cmbcbank;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;

public class CmbcParamWebActivity extends Activity {

    @Bind(R.id.mywebView)
    WebView mywebView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmbc_param_web);
        // Must run after setContentView so that mywebView is bound before it is used below.
        ButterKnife.bind(this);

        String data = getIntent().getStringExtra("data");
        // The extra is appended to the query string as given, and a missing extra puts the text
        // null there.
        String redirectUrl = AppApplication.backendUrl("http://203.0.113.10:55003/epay/cmbcpay.do?orderinfo=" + data);

        mywebView.getSettings().setJavaScriptEnabled(true);
        mywebView.loadUrl(redirectUrl);

        mywebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);//加载新的url
                return true; // 返回true,代表事件已处理,事件流到此终止
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }
        });
        mywebView.loadUrl(redirectUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mywebView.canGoBack()) { //表示按返回键 时的操作
            mywebView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

}
