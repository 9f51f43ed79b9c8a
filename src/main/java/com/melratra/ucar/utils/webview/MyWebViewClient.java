/*
 * Controls navigation and page lifecycle for the app's WebView. URLs that ProtocolUtils.isWeb
 * accepts are reloaded in the same view and reported to the host, tel: links open the dialer, and
 * every other link is blocked. An activity result the host stores in the public fields is
 * delivered through IWebViewClient once the next page finishes loading.
 */
package com.melratra.ucar.utils.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.protocol.ProtocolUtils;

public class MyWebViewClient extends WebViewClient {
    Activity mActivity;
    private final String TEL = "tel:";
    private IWebViewClient ife;
    public boolean pageFinished = false;
    public Intent ActivityResultIntent;
    public int ActivityResultRequestCode;
    public int ActivityResultResultCode;

    public MyWebViewClient(Activity activity, IWebViewClient ife) {
        this.ife = ife;
        this.mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Because true is always returned, the WebView never navigates by itself; any scheme other
        // than web or tel: is silently dropped.
        if (ProtocolUtils.isWeb(url)) {
            String url1 = urlAddTime(url);
            webView.loadUrl(url1);
            ife.shouldOverrideUrlLoading(url);
        } else if (isTelProtocol(url)) {
            callDialTel(url);
        }
        return true;
    }

    /**
     * 返回要加载的地址，当前不做修改
     */
    public String urlAddTime(String url) {
        return url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Reset on each new load so the host can tell a page still loading from a finished one.
        pageFinished = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished = true;
        // A request code of 0 means nothing is pending. If the host stored 3, the next finished
        // page delivers pageFinished(3, resultCode, intent) and the reset stops later loads from
        // repeating it.
        if (ActivityResultRequestCode > 0) {
            ife.pageFinished(ActivityResultRequestCode, ActivityResultResultCode, ActivityResultIntent);
            ActivityResultRequestCode = 0;
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 打电话
     */
    public void callDialTel(String url) {
        // Nothing is started for a finished activity; ACTION_DIAL only shows the number in the
        // dialer without placing the call.
        if (!MyUtils.activityIsFinished(mActivity)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            mActivity.startActivity(intent);
        }
    }

    /**
     * 是否拨打电话协议 如 tel:xxxxxxx
     */
    public boolean isTelProtocol(String url) {
        return protocol(url, TEL);
    }

    /**
     * 是否是某个协议
     *
     * @param url      例如：tel:xxxxxxx
     * @param protocol 例如：tel:
     */
    public boolean protocol(String url, String protocol) {
        // A null or empty URL is never a match; "tel:123" matches the prefix "tel:".
        return !TextUtils.isEmpty(url) && url.startsWith(protocol);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

    public interface IWebViewClient {
        void shouldOverrideUrlLoading(String url);

        void pageFinished(int requestCode, int resultCode, Intent data);
    }
}
