/*
 * Share sheet that sends a titled web page link to WeChat chat, WeChat Moments or QQ. init first
 * tags pageUrl with a channelCode query parameter; the share methods then append a clientType
 * parameter naming the target. The WeChat path downloads the image in an Rx pipeline and scales it
 * to a 120×120 thumbnail. It sends the message from the subscriber, then closes the screen when
 * the subscriber finishes. The QQ path disables the tapped view until the listener reports
 * complete, error or cancel.
 */
package com.melratra.ucar.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.ucar.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.okhttp.OkHttpManager;
import com.melratra.ucar.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.app_dialog_share)
public class DialogShareActivity  extends BaseActivity {

    @Extra
    String imageUrl;

    @Extra
    String title;

    @Extra
    String des;

    @Extra
    String pageUrl;

    private final int WX=1;
    private final int QQ=2;
    private final int MOMENTS=3;



/**
 * Adds the channel tag with the right separator: "page" becomes "page?channelCode=ANDROID" and
 * "page?id=5" becomes "page?id=5&channelCode=ANDROID". A null or empty pageUrl is left unchanged.
 */
@AfterViews
    public void init() {
        if (!TextUtils.isEmpty(pageUrl)) {
            if (pageUrl.contains("?")) {
                pageUrl = pageUrl + "&";
            } else {
                pageUrl = pageUrl + "?";
            }
            pageUrl = pageUrl + "channelCode=ANDROID";
        }
    }



    /**
     * The background and close button fall to the default branch and close the sheet.
     */
    @Click({R.id.tv_wx, R.id.tv_qq, R.id.tv_wxMoments, R.id.vw_bg, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wx:
                shareWx(view,false);
                break;
            case R.id.tv_wxMoments:
                shareWx(view,true);
                break;
            case R.id.tv_qq:
                shareQQ(view);
                break;
            default:
                finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {// 监控/拦截/屏蔽返回键
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * The view stays unclickable until the listener from getListener re-enables it, which blocks
     * double shares.
     */
    private void shareQQ(final View view) {
        view.setClickable(false);
        Tencent mTencent = Tencent.createInstance(String.valueOf("YOUR_QQ_APP_ID"), getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", des);
        // Relies on init having added a query string, so "&" is a valid separator, giving for
        // example "...channelCode=ANDROID&clientType=2".
        params.putString("targetUrl", pageUrl + "&clientType=2");
        params.putString("imageUrl", imageUrl);
        mTencent.shareToQQ(this, params, getListener(view));
    }


    private void shareWx(final View view, final boolean isMoments) {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Without WeChat installed, only a toast is shown and the sheet stays open.
        if (!api.isWXAppInstalled()) {
            toast("亲,你还没有安装微信哦!");
        } else {
            // Flowable.just(1) only triggers the map step, so the blocking OkHttp download runs on
            // whatever scheduler MyUtils.applySchedulers sets.
            Flowable.just(1).map(new Function<Integer, Bitmap>() {
                @Override
                public Bitmap apply(@NonNull Integer integer) throws Exception {
                    Request request = new Request.Builder().url(imageUrl).build();
                    Response response = OkHttpManager.getmOkHttpCLient().newCall(request).execute();
                    InputStream is = response.body().byteStream();
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    // If the download cannot be decoded, the app logo is used as the thumbnail
                    // instead.
                    if (bm == null) {
                        bm = BitmapFactory.decodeResource(getResources(), R.drawable.utils_logo);
                    }
                  return  Bitmap.createScaledBitmap(bm, 120, 120, true);
                }
            }).compose(MyUtils.applySchedulers()).subscribe(new MySubscriber<Bitmap>(this,view) {

                @Override
                protected void start() {
                    super.start();
                    DialogShareActivity.this.onShow();
                }

                @Override
                protected void finish() {
                    // Hides the loading indicator and closes the share sheet once the pipeline
                    // ends.
                    super.finish();
                    DialogShareActivity.this.onHide();
                    DialogShareActivity.this.mActivity.finish();
                }

                @Override
                protected void next(Bitmap bitmap) {
                    api.registerApp("YOUR_WX_APP_ID");
                    try {
                        api.handleIntent(getIntent(), new WXEntryActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The clientType is 3 for Moments and 1 for a chat, matching the scene chosen
                    // below: 1 is the WeChat timeline and 0 is a chat session.
                    webpage.webpageUrl = pageUrl + "&clientType=" + (isMoments ? 3 : 1);
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.description = des;
                    msg.title = title;
                    msg.setThumbImage(bitmap);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // A millisecond timestamp gives each request its own transaction id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = isMoments ? 1 : 0;
                    api.sendReq(req);
                }
            });
        }
    }

    /**
     * Each QQ outcome shows its own message and restores the view's clickability that shareQQ
     * turned off.
     */
    private IUiListener getListener(final View view) {
        return new IUiListener() {
            @Override
            public void onComplete(Object o) {
                response(getString(R.string.app_errcode_success));
            }

            @Override
            public void onError(UiError uiError) {
                response(getString(R.string.app_errcode_deny));
            }

            @Override
            public void onCancel() {
                response(getString(R.string.app_errcode_cancel));
            }

            private void response(String msg) {
                toast(msg);
                view.setClickable(true);
            }
        };
    }
}
