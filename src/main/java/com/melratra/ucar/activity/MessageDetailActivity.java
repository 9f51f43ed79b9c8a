/*
 * Shows an activity's page in a WebView, loading the URL passed in the activityInfoUrl extra.
 * onCreate binds the view and loads the URL unless isNull rejects it. It then turns JavaScript on
 * and file access off, enables built-in zoom and a wide viewport, and installs a client that
 * routes link clicks through isWebUrl.
 */
package com.melratra.ucar.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.view.LoadingDialog;

public class MessageDetailActivity extends BaseActivity {

    @Bind(R.id.message_detail)
    WebView message_detail;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatil_message);
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);

        // The loading dialog is dismissed on both branches before any page has loaded, so it shows
        // only for a moment. When the extra fails the isNull check, the WebView stays empty.
        dialog.show();
        if (isNull(getIntent().getStringExtra("activityInfoUrl"))) {
            dialog.dismiss();
        } else {
            dialog.dismiss();
            message_detail.loadUrl(getIntent().getStringExtra("activityInfoUrl"));
        }

        WebSettings webSettings = message_detail.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        message_detail.setWebViewClient(new WebViewClient() {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links load, and they load in this same WebView. Because true
                // is returned for every URL, links with other schemes are ignored.
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });


    }

    @Override
    public void initView() {

        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("活动详情");
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
