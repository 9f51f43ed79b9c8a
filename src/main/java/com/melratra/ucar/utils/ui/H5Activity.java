/*
 * Shows a web page and connects it to native code. onCreate builds the WebView and attaches a
 * JsObject as the script bridge and a MyWebViewClient. It then loads either a URL or inline HTML.
 * The bridge calls back through IJsObject to set the right button, store share data or change the
 * saved URL, and the WebView client calls back through IWebViewClient. The bridge's photo state
 * (current id, temp file path, images) is saved in onSaveInstanceState and restored in onCreate,
 * so a camera result can still reach a reloaded page.
 */
package com.melratra.ucar.utils.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.melratra.api.bean.business.ImageInfo;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.okhttp.BaseUrl;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.melratra.ucar.utils.webview.JsObject;
import com.melratra.ucar.utils.webview.MyWebViewClient;

import java.util.Collections;
import java.util.HashMap;

/**
 * Web page screen (MyUtils.openH5Activity): loads extra "url", sending the login token as the
 * "token" header like TokenInterceptor, or shows extra "html" (the bank pay page). The page
 * reaches the app through JsObject under the name "android"; extra "extra" is what the page
 * reads with getExtra. An empty "title" shows the page's own title.
 */
public class H5Activity extends BaseActivity implements JsObject.IJsObject, MyWebViewClient.IWebViewClient {
    public static final String JS_NAME = "android";
    private static final String TOKEN_HEADER_NAME = "token";

    private WebView wv_h5;
    private TextView tv_title, tv_right;
    private JsObject jsObject;
    private MyWebViewClient webViewClient;
    /**
     * The page's latest URL, kept current through updateUrl as the page navigates; it is what gets
     * saved and reloaded after a restore.
     */
    private String url;
    /**
     * What the page asked to share (title, description, image, page), shared by the right button.
     */
    private String[] share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_activity_h5);
        wv_h5 = (WebView) findViewById(R.id.wv_h5);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shares when the page has set share data; otherwise the tap goes to the bridge's
        // runRightJs.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share != null) {
                    jsObject.shareData(share[0], share[1], share[2], share[3]);
                } else {
                    jsObject.runRightJs();
                }
            }
        });

        // An empty Bundle stands in for missing extras, so each getString below returns null
        // instead of failing on a null Bundle.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        final String title = extras.getString("title");
        tv_title.setText(title);

        wv_h5.getSettings().setJavaScriptEnabled(true);
        wv_h5.getSettings().setDomStorageEnabled(true);
        jsObject = new JsObject(wv_h5, tv_title, this, extras.getString("extra"), this);
        // Pages reach the bridge under JS_NAME; renaming it cuts off every page script that calls
        // it.
        wv_h5.addJavascriptInterface(jsObject, JS_NAME);
        webViewClient = new MyWebViewClient(this, this);
        wv_h5.setWebViewClient(webViewClient);
        wv_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Compares against the title captured at creation, so a title passed in the extras
                // is never replaced by the page's own.
                if (TextUtils.isEmpty(title)) {
                    tv_title.setText(pageTitle);
                }
            }
        });

        url = extras.getString("url");
        if (savedInstanceState != null) {
            // The camera may have ended the process: carry on with the page and photo it had.
            url = savedInstanceState.getString("url");
            jsObject.setCurrent(savedInstanceState.getString("currentId"));
            jsObject.setTempFilePath(savedInstanceState.getString("tempFilePath"));
            HashMap<String, ImageInfo> images = new HashMap<>();
            // The images come back from the JSON array written in onSaveInstanceState and are
            // keyed again by id; two images with the same id keep only the later one.
            ImageInfo[] saved = JsonUtils.object(savedInstanceState.getString("images"), ImageInfo[].class);
            for (ImageInfo image : saved) {
                images.put(image.getId(), image);
            }
            jsObject.setImageInfoMap(images);
        }
        if (!TextUtils.isEmpty(url)) {
            load(url);
        } else {
            // With no URL the html extra is loaded with the API base URL as its base, so relative
            // links resolve against that host. A missing html extra gives an empty page.
            wv_h5.loadDataWithBaseURL(BaseUrl.BASE_URL, extras.getString("html", ""), "text/html", "utf-8", null);
        }
    }

    private void load(String pageUrl) {
        String token = AuthManager.getToken();
        // With no token the page loads with no extra headers; with one, only the token header is
        // added.
        wv_h5.loadUrl(pageUrl, TextUtils.isEmpty(token) ? Collections.<String, String>emptyMap()
                : Collections.singletonMap(TOKEN_HEADER_NAME, token));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("currentId", jsObject.getCurrentId());
        outState.putString("tempFilePath", jsObject.getTempFilePath());
        outState.putString("images", JsonUtils.toJson(jsObject.getImageInfoMap().values()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bridge starts a service while the camera or gallery is open. Any result stops it,
        // and nulling the field keeps a later result from stopping it again.
        if (jsObject.serviceIntent != null) {
            stopService(jsObject.serviceIntent);
            jsObject.serviceIntent = null;
        }
        if (webViewClient.pageFinished) {
            pageFinished(requestCode, resultCode, data);
        } else {
            // A page still loading (reloaded after the camera) gets the photo once it has finished.
            webViewClient.ActivityResultRequestCode = requestCode;
            webViewClient.ActivityResultResultCode = resultCode;
            webViewClient.ActivityResultIntent = data;
        }
    }

    @Override
    public void pageFinished(int requestCode, int resultCode, Intent data) {
        // Only a successful result of the photo request goes to the page; a cancelled camera or
        // any other request code is ignored.
        if (requestCode == jsObject.TASK_PHOTO && resultCode == RESULT_OK) {
            jsObject.photograph();
        }
    }

    @Override
    public void shouldOverrideUrlLoading(String url) {
        updateUrl(url);
    }

    @Override
    public void setRight(String right) {
        tv_right.setText(right);
        // A null or empty label hides the button rather than showing a blank one.
        tv_right.setVisibility(TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setShare(String title, String des, String imageUrl, String pageUrl) {
        share = new String[]{title, des, imageUrl, pageUrl};
        // Storing share data also shows the right button with the share label, replacing any label
        // set before.
        setRight(getString(R.string.utils_share));
    }

    @Override
    public void updateUrl(String url) {
        this.url = url;
    }

    /**
     * Back goes back in the page first; a page that asked for it (toHome) ends on the home screen.
     */
    @Override
    public void onBackPressed() {
        if (wv_h5.canGoBack()) {
            wv_h5.goBack();
        } else if (jsObject.isToHome()) {
            ModuleHelp.toHome(this);
            finish();
        } else {
            MyUtils.finish(this);
        }
    }

    @Override
    protected void onDestroy() {
        wv_h5.destroy();
        super.onDestroy();
    }
}
