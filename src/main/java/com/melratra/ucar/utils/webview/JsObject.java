/*
 * Bridges a page shown in a WebView to the host H5Activity. Page script calls the
 * @JavascriptInterface methods: getters answer at once from cached login, location and extra data,
 * while anything touching views or opening screens is posted to the main thread through
 * Flowable.just(...).observeOn(mainThread). Title, share and URL changes go back to the host
 * through IJsObject. Photo capture spans two calls: selectImageFromCamera records the page's image
 * id and a target file and launches the camera. Later the host calls photograph(), which
 * re-encodes and uploads that file and hands the URL back to the page through its setImg function.
 */
package com.melratra.ucar.utils.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.ImageInfo;
import com.melratra.api.bean.order.WebMessageBean;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.Prompt;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.JsAddress;
import com.melratra.ucar.utils.map.JsAddressComponent;
import com.melratra.ucar.utils.map.JsLocation;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.okhttp.OSSManager;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.service.PhotoService;
import com.melratra.ucar.utils.ui.H5Activity;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * One instance serves one WebView; its fields carry the photo state between the camera launch and
 * the host's later call to photograph().
 */
public class JsObject {
    /**
     * Request code given to startActivityForResult for the camera, so a result carrying 3 is the
     * camera's.
     */
    public int TASK_PHOTO = 3;
    private TextView tv_title;
    private H5Activity mActivity;
    private WebView webView;
    /**
     * Page-supplied id of the image slot being captured; it is echoed back as the second argument
     * of setImg so the page knows which slot the URL belongs to.
     */
    private String currentId;
    /**
     * Image slots keyed by page id; each entry keeps the local capture path and, once uploaded,
     * its URL, which loadImage replays into the page.
     */
    private HashMap<String, ImageInfo> imageInfoHashMap = new HashMap<>();
    /**
     * Camera output target; it is set to null inside photograph's upload step, so getTempFilePath
     * returns an empty string after a capture has been processed.
     */
    private File tempFile;
    private String extra;
    private IJsObject ife;
    public Intent serviceIntent;
    private String tempFilePath;
    /**
     * Set only by the page through toHome(); the host reads it through isToHome().
     */
    private boolean toHome;

    public boolean isToHome() {
        return toHome;
    }

    public void setToHome(boolean toHome) {
        this.toHome = toHome;
    }

    public JsObject(WebView webView, TextView tv_title, H5Activity mActivity, String extra, IJsObject ife) {
        this.mActivity = mActivity;
        this.webView = webView;
        this.tv_title = tv_title;
        this.extra = extra;
        this.ife = ife;
    }

    /**
     * 显示Toast
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void toast(String msg) {
        // JavaScript interface calls arrive on a WebView background thread, so the toast is posted
        // to the main thread before it touches the UI.
        Flowable.just(msg)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<String>(mActivity) {
                    @Override
                    protected void next(String s) {
                        Prompt.getInstance().toast(mActivity, s);
                    }
                });
    }

    /**
     * 得到外部数据
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getExtra() {
        // Never hands null to the page: a missing extra becomes an empty string.
        return extra == null ? "" : extra;
    }

    /**
     * 得到用户头像
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getUserHeadImg() {
        // Returns an empty string when nobody is logged in or the stored header image is null or
        // empty.
        Auth eAuth = AuthManager.geteAuth();
        if (eAuth != null) {
            String headerImg = eAuth.getHeaderImg();
            if (!TextUtils.isEmpty(headerImg)) {
                return headerImg;
            }
        }
        return "";
    }

    /**
     * 清空右侧标题
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void cleanRightTitle() {
    }


    /**
     * 设置右侧标题
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setRightTitle(String title) {
        Flowable.just(title).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mActivity) {
                    @Override
                    protected void next(String s) {
                        // Only forwards the text on the main thread; the host decides how the
                        // right-side title is shown.
                        ife.setRight(s);
                    }
                });
    }

    /**
     * 得到用户名称
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getUserName() {
        Auth eAuth = AuthManager.geteAuth();
        if (eAuth == null) {
            return "";
        }
        // The display name is chosen by MyUtils.getName from real name and nickname; with no
        // cached auth the page gets an empty string.
        return MyUtils.getName(eAuth.getRealname(), eAuth.getNickname());
    }

    /**
     * 设置标题
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setTitle(String title) {
        Flowable.just(title)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<String>(mActivity) {
                    @Override
                    protected void next(String s) {
                        // A null title from the page is ignored rather than clearing the text, and
                        // a host without a title view is tolerated.
                        if (tv_title != null && s != null) {
                            tv_title.setText(s);
                        }
                    }
                });
    }

    /**
     * 显示加载dialog
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void openDialog() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        Prompt.getInstance().showLoading(mActivity);
                    }
                });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void uploadTravellicense() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        // The target screen is looked up by class name through MyUtils.getClass
                        // rather than referenced directly.
                        MyUtils.openActivity(mActivity, MyUtils.getClass("com.melratra.ucar.personal.ui.truck.TruckAddActivity_"), null);
                    }
                });
    }


    /**
     * 打开客服
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void customerService() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        MyUtils.openSobot(mActivity);
                    }

                });
    }


    /**
     * 关闭dialog
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void closeDialog() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        Prompt.getInstance().closeLoading();
                    }
                });
    }

    /**
     * 打电话
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void call(String phone) {
        // An empty or null number is ignored, so no dialer screen is opened for it.
        if (!TextUtils.isEmpty(phone))
            Flowable.just(phone)
                    .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                    .subscribe(new MySubscriber<String>(mActivity) {
                        @Override
                        protected void next(String s) {
                            MyUtils.openCall(mActivity, s);
                        }
                    });

    }

    /**
     * 得到用户id
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getUserId() {
        // Both a missing auth and a null id yield an empty string, so the page only needs to test
        // for emptiness.
        Auth eAuth = AuthManager.geteAuth();
        if (eAuth == null) {
            return "";
        } else {
            if (eAuth.getId() == null) {
                return "";
            } else {
                return eAuth.getId();
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getToken() {
        // Same empty-string rule as getUserId; the token itself is handed to page script.
        Auth eAuth = AuthManager.geteAuth();
        if (eAuth == null) {
            return "";
        } else {
            if (eAuth.getToken() == null) {
                return "";
            } else {
                return eAuth.getToken();
            }
        }
    }

    /**
     * 查看优惠券
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void seeCoupon() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        Auth eAuth = AuthManager.geteAuth();
                        // Needs a logged-in user with a non-empty id; otherwise a not-logged-in
                        // message is shown and nothing opens.
                        if (eAuth == null || TextUtils.isEmpty(eAuth.getId())) {
                            mActivity.toast(R.string.utils_error_unLogin);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", eAuth.getId());
                            try {
                                // The screen is resolved by name at run time; if the class is
                                // absent the stack trace is printed and nothing opens.
                                MyUtils.openActivity(mActivity, Class.forName("com.melratra.ucar.business.ui.CouponListActivity_"), bundle);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 关闭窗口
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void closeWindow() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        MyUtils.finish(mActivity);
                    }
                });
    }

    /**
     * 告知当前页面地址
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void tellPath(String informAddress) {
        // Only tells the host the page's current address; nothing is loaded here.
        if (!TextUtils.isEmpty(informAddress))
            Flowable.just(informAddress)
                    .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                    .subscribe(new MySubscriber<String>() {
                        @Override
                        protected void next(String s) {
                            ife.updateUrl(s);
                        }
                    });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void share(final String title, final String des, final String imageUrl, final String pageUrl) {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        // Opens the share dialog right away, whereas setShare only hands the same
                        // four values to the host.
                        shareData(title, des, imageUrl, pageUrl);
                    }
                });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void setShare(final String title, final String des, final String imageUrl, final String pageUrl) {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    protected void next(Integer integer) {
                        ife.setShare(title, des, imageUrl, pageUrl);

                    }
                });
    }

    /**
     * 标记需要回到首页
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void toHome() {
        // Only records the flag; no navigation happens here.
        setToHome(true);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void pushNV(String url) {
        // Empty URLs are ignored; otherwise the URL is loaded in this same WebView and the host is
        // told the new address.
        if (!TextUtils.isEmpty(url)) {
            Flowable.just(url)
                    .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                    .subscribe(new MySubscriber<String>() {
                        @Override
                        protected void next(String s) {
                            if (webView != null) {
                                webView.loadUrl(s);
                                ife.updateUrl(s);
                            }
                        }
                    });
        }
    }

    /**
     * 根据web的页面消息，处理相关的逻辑
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void submitFromWeb(String json) {
        // The JSON is parsed on the calling thread and only the dispatch runs on the main thread.
        // Types other than 2, 3, 4, 5 and 8 fall through the switch and do nothing. For example
        // {"type":"2","orderId":"A1"} opens the pay screen with orderId A1 in its bundle.
        Flowable.just(JsonUtils.object(json, WebMessageBean.class))
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<WebMessageBean>() {
                    @Override
                    protected void next(WebMessageBean webMessageBean) {
                        switch (webMessageBean.getType()) {
                            case "2"://代付
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", webMessageBean.getOrderId());
                                open("com.melratra.ucar.business.ui.pay.HelpPayActivity_", bundle);
                                break;

                            case "8"://优惠券
                                // Reuses seeCoupon, which posts its own main-thread step and
                                // repeats the login check.
                                seeCoupon();
                                break;

                            case "4"://积分明细
                                Bundle b = new Bundle();
                                b.putInt("search", 1);
                                open("com.melratra.ucar.personal.ui.wallet.point.PointDetailActivity_", b);
                                break;

                            case "3"://零钱明细
                                open("com.melratra.ucar.personal.ui.wallet.smallchange.SmallchangeDetailActivity_", null);
                                break;

                            case "5"://车辆列表
                                Auth eAuth = AuthManager.geteAuth();
                                // When not logged in, the message goes through toast(), which
                                // posts to the main thread once more.
                                if (!MyUtils.isLogin(eAuth)) {
                                    toast(mActivity.getString(R.string.utils_error_unLogin));
                                } else {
                                    Bundle examineBundle = new Bundle();
                                    examineBundle.putParcelable("auth", eAuth);
                                    open("com.melratra.ucar.personal.ui.truck.TruckListActivity_", examineBundle);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Opens an activity by class name; a missing class is reported through
     * CrashReport.postCatchedException instead of being thrown to the caller.
     */
    private void open(String className, Bundle bundle) {
        try {
            MyUtils.openActivity(mActivity, Class.forName(className), bundle);
        } catch (ClassNotFoundException e) {
            CrashReport.postCatchedException(e);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void toAddTruck() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    protected void next(Integer s) {
                        open("com.melratra.ucar.personal.ui.truck.TruckAddActivity_", null);
                    }
                });
    }

    /**
     * 获取定位数据
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getLocation() {
        // Always returns JSON. With no cached address, or an empty address string, the JsAddress
        // is serialized without any of the fields this method would fill.
        MyAddress address = AddressCache.getAddress();
        JsAddress jsAddress = new JsAddress();
        String json;
        if (address != null && !TextUtils.isEmpty(address.getAddrStr())) {
            jsAddress.setCityCode(address.getCityCode());
            jsAddress.setFormatted_address(address.getAddrStr());
            // Latitude and longitude are copied from the cached address with no conversion.
            jsAddress.setLocation(new JsLocation(address.getLatitude(), address.getLongitude()));
            jsAddress.setAddressComponent(new JsAddressComponent(address.getCity(), address.getCountry(), address.getDistrict(), address.getProvince(), address.getStreet(), address.getStreetNumber()));
            json = JsonUtils.toJson(jsAddress);
        } else {
            json = JsonUtils.toJson(jsAddress);
        }
        return json;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String getUserInfo() {
        Auth eAuth = AuthManager.geteAuth();
        // Returns an empty string instead of JSON when MyUtils.isLogin rejects the cached auth, so
        // the page must check for emptiness before parsing.
        if (!MyUtils.isLogin(eAuth)) {
            return "";
        } else {
            return JsonUtils.toJson(eAuth);
        }
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void updateUserInfo() {
        // Refreshes the cached auth from UserModel.findUserInfo; nothing is returned to the page,
        // which reads new values later through the getters. A null response or null data leaves
        // the cache unchanged.
        RxUtils.observable(new UserModel().findUserInfo()).subscribe(new RxSubscriber<Rsp<Auth>>(mActivity, false, false) {
            @Override
            protected void next(Rsp<Auth> authRsp) {
                if (authRsp != null) {
                    if (authRsp.getData() != null) {
                        AuthManager.cacheAuth(authRsp.getData());
                    }
                }
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void realNameVerified() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromH5", true);
                        MyUtils.openActivity(mActivity, MyUtils.getClass("com.melratra.ucar.personal.ui.wallet.AuthenticationActivity_"), bundle);
                    }

                });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void toAddOilList() {
        Flowable.just(1)
                .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                .subscribe(new MySubscriber<Integer>(mActivity) {
                    @Override
                    protected void next(Integer s) {
                        // The oil list opens only when MyUtils.validateAddress accepts the cached
                        // address.
                        if (MyUtils.validateAddress(mActivity, AddressCache.getAddress()))
                            MyUtils.openActivity(mActivity, MyUtils.getClass("com.melratra.ucar.business.ui.oil.OilListActivity_"), null);
                    }

                });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void selectImageFromCamera(String id) {
        // The id is stored first so that photograph() can later attach the uploaded URL to the
        // right slot.
        currentId = id;
        // 确保缓存图片目录存在
        File dir = new File(MyUtils.getDiskCacheDir(mActivity), "images");
        // If the cache directory neither exists nor can be created, the call does nothing: no map
        // entry is made and no camera starts.
        if (dir.exists() || dir.mkdirs()) {
            // Each capture gets a fresh timestamp-named file, so repeated captures for the same id
            // do not overwrite each other.
            tempFile = new File(dir, System.currentTimeMillis() + ".jpg");
            // Capturing again for an existing id keeps its entry and only replaces the path; the
            // earlier URL stays until a new upload succeeds.
            ImageInfo imageInfo = imageInfoHashMap.get(currentId);
            if (imageInfo == null) {
                imageInfoHashMap.put(currentId, new ImageInfo(currentId, tempFile.getAbsolutePath()));
            } else {
                imageInfo.setPath(tempFile.getAbsolutePath());
            }

            Flowable.just(1)
                    .observeOn(AndroidSchedulers.mainThread())//ui线程中进行控件更新
                    .subscribe(new MySubscriber<Integer>() {
                        @Override
                        protected void next(Integer integer) {
                            // The service intent is kept in a public field so the host can reach
                            // it after the camera returns.
                            serviceIntent = new Intent(mActivity, PhotoService.class);
                            mActivity.startService(serviceIntent);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to tempFile through EXTRA_OUTPUT;
                            // the result comes back to the activity under TASK_PHOTO.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            intent.putExtra("return-data", false);
                            mActivity.startActivityForResult(intent, TASK_PHOTO);
                        }
                    });
        }
    }

    public String getCurrentId() {
        return currentId;
    }

    public HashMap getImageInfoMap() {
        return imageInfoHashMap;
    }

    public String getTempFilePath() {
        return tempFile != null ? tempFile.getAbsolutePath() : "";
    }

    /**
     * setCurrent, setTempFilePath and setImageInfoMap let the host put back the capture state it
     * read through getCurrentId, getTempFilePath and getImageInfoMap.
     */
    public void setCurrent(String current) {
        currentId = current;
    }

    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
        // An empty path leaves tempFile unchanged.
        if (!TextUtils.isEmpty(tempFilePath)) {
            tempFile = new File(tempFilePath);
        }
    }

    public void setImageInfoMap(HashMap map) {
        // A null map is ignored and the existing one is kept.
        if (map != null) {
            imageInfoHashMap = map;
        }
    }

    /**
     * Called by the host after the camera returns. URLs already uploaded are replayed to the page
     * first; then the captured file is processed only if it exists, so a missing file emits
     * nothing and no upload or setImg call follows.
     */
    public void photograph() {
        loadImage();
        //处理相片
        Flowable.just(tempFile)
                .filter(new Predicate<File>() {
                    @Override
                    public boolean test(@NonNull File file) throws Exception {
                        return file.exists();
                    }
                })
                .map(new Function<File, String>() {
                    @Override
                    public String apply(@NonNull File file) throws Exception {
                        // The photo goes through ImageUtil.rotateImage with 800 and is written to
                        // a new timestamped file, so the upload uses this processed copy, not the
                        // camera's original.
                        Bitmap bitmap = ImageUtil.rotateImage(file.getAbsolutePath(), 800);
                        File dir = new File(MyUtils.getDiskCacheDir(mActivity), "images");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        String filePath = ImageUtil.bitmap2File(bitmap, dir.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
                        // tempFile is cleared once the processed copy exists, so getTempFilePath
                        // then returns an empty string.
                        tempFile = null;
                        // The string returned by the synchronous upload becomes the URL stored in
                        // the slot and sent to the page.
                        return OSSManager.syncUpload(filePath);
                    }
                })
                .compose(MyUtils.<String>applySchedulers())//线程转换
                .subscribe(new MySubscriber<String>() {

                    @Override
                    protected void start() {
                        super.start();
                        // start and finish bracket the whole upload with the activity's onShow and
                        // onHide.
                        mActivity.onShow();
                    }

                    @Override
                    protected void finish() {
                        super.finish();
                        mActivity.onHide();
                    }

                    @Override
                    protected void next(String s) {
                        if (s == null) {
                            mActivity.toast("上传失败，请重试");
                        } else {
                            ImageInfo imageInfo = imageInfoHashMap.get(currentId);
                            if (imageInfo != null) {
                                imageInfo.setUrl(s);
                            }
                            // Calls the page's global setImg(url, id); for URL u and id a the
                            // script run is javascript:setImg('u','a').
                            webView.loadUrl("javascript:setImg('" + s + "','" + currentId + "')");
                        }
                    }
                });
    }

    public void loadImage() {
        // Entries whose URL is still empty, that is captured but not yet uploaded, are skipped.
        // Example: a map with a holding URL u1 and b holding no URL produces only
        // setImg('u1','a').
        if (imageInfoHashMap != null && imageInfoHashMap.keySet().size() != 0) {
            Set<String> strings = imageInfoHashMap.keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                ImageInfo imageInfo = imageInfoHashMap.get(key);
                String url = imageInfo.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl("javascript:setImg('" + url + "','" + imageInfo.getId() + "')");
                }
            }
        }
    }

    /**
     * Callbacks the host implements; JsObject invokes each of them from the main thread.
     */
    public interface IJsObject {
        void setRight(String right);

        void setShare(String title, String des, String imageUrl, String pageUrl);

        void updateUrl(String url);
    }

    /**
     * Packs the four share values under title, des, imageUrl and pageUrl and opens the share
     * dialog activity without a transition; a missing class only prints a stack trace.
     */
    public void shareData(final String title, final String des, final String imageUrl, final String pageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("des", des);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("pageUrl", pageUrl);
        try {
            MyUtils.openActivityNoAnim(mActivity, Class.forName("com.melratra.ucar.ui.DialogShareActivity_"), bundle);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes the page's global rightCallback function; unlike the interface methods it uses
     * webView directly, so it should be called from the main thread.
     */
    public void runRightJs() {
        webView.loadUrl("javascript:rightCallback()");
    }
}
