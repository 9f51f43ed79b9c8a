/*
 * Shows an activity page in a WebView. The URL is built from the "code" intent extra, URL-encoded
 * and appended to the base activity address, followed by the stored user token as a query
 * parameter. JavaScript is on and file access is off. Every link tapped stays in the same WebView,
 * which is torn down in onDestroy.
 */
package com.melratra.ucar.ui.persion;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.tools.HttpUtil;

public class ActiveActivity extends BaseActivity {
    @Bind(R.id.web_active)
    WebView web_active;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("活动详情");
        token = new UserMessage(this).getToken();
        //WebView加载web资源
        WebSettings webSettings = web_active.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //禁止访问文件
        webSettings.setAllowFileAccess(false);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        String code = getIntent().getStringExtra("code");
        // Uri.encode escapes the code so that characters such as '/' or '?' cannot change the
        // path. With code "a b" and token "t", the URL ends in "a%20b?token=t".
        web_active.loadUrl(HttpUtil.RECOMMEND_ACTIVITY + Uri.encode(code)+"?token="+token);
        web_active.setWebViewClient(new webViewClient());
    }

    //在当前WebView中打开链接
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web_active.removeAllViews();
        web_active.destroy();
    }
}
