/*
 * Static helpers for Android screens: starting and closing activities with or without transition
 * animations, reading and writing a shared preferences file, money, distance and time text,
 * pull-to-refresh paging, popup and banner setup, and login, truck and location checks before a
 * feature is opened. Preference access goes through the static context field, which must be set
 * before getSp or getLocation is called. Several helpers run work on an RxJava timer or on the IO
 * scheduler and return to the main thread before touching views. Paging is split between findPage,
 * which records loaded rows, and pageHasNext, which reads that record to decide whether another
 * page exists.
 */
package com.melratra.ucar.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melratra.api.base.BaseContract;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.PageData;
import com.melratra.api.base.PageRsp;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.accident.Insurance;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.api.bean.business.sos.SosRescue;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.AdvertLogParams;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.adapter.EmptyAdapter;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.model.interfaces.IAdvertModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.utils.ui.LoginDialogActivity_;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.pullToRefresh.OnRefreshAndMoreListener;
import com.melratra.ucar.utils.widget.pullToRefresh.PullToRefreshListView;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class MyUtils {

    /**
     * Application-wide context used by saveSp and getSp for the preferences file; saveSp quietly
     * does nothing while it is null, but getSp dereferences it directly.
     */
    public static Context context;
    /**
     * Process-wide static cache; no method in this class reads or writes it.
     */
    public static Map<Integer,List<Block>> blockMap = new HashMap<>();
    public static Map<Integer,List<Trouble>> troubleMap = new HashMap<>();
    public static List<Insurance> insuranceList = new ArrayList<>();
    /**
     * Preference key under which the current location is stored as JSON; getLocation parses it and
     * exitApp clears it.
     */
    public static final String SP_ADDRESS = "sp_address";

    public static List<SosRescue> sosRescues;

    /**
     * Transformer that runs upstream work on the IO scheduler and delivers results on the Android
     * main thread; saveSp uses it so the preference commit never blocks the UI thread.
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Writes the message between two marker lines at error level, but only in debug builds and
     * only for a non-empty message, so release builds log nothing.
     */
    public static void log(String msg) {
        if (ModuleHelp.isDebug()&&!TextUtils.isEmpty(msg)){
            Log.e("hao", "********************");
            Log.e("hao", msg);
            Log.e("hao", "********************");
        }
    }

    public static boolean activityIsFinished(Activity mActivity){
        // A null activity counts as finished, so callers can guard UI work with one check.
        return mActivity == null || mActivity.isFinishing();
    }

    /**
     * Compares the full class name of the top activity in the first running task with this
     * activity's class name; true only on an exact match.
     */
    public static boolean isActivityTop(Activity mActivity){
        ActivityManager manger = (ActivityManager)mActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName component = manger.getRunningTasks(1).get(0).topActivity;
        String shortClassName = component.getClassName();
        return shortClassName.equals(mActivity.getClass().getName());
    }

    /**
     * Clearing the stored address first makes getLocation return null on the next start until a
     * new location is saved.
     */
    public static void exitApp(final Activity mActivity){
        saveSp(SP_ADDRESS,"");
        mActivity.finish();
    }

    /**
     * Delay in milliseconds before initList starts its first refresh and before delayToast shows
     * its message.
     */
    public static final int animTime = 300;

    /**
     * Commits the value on the IO thread and ignores the result, so a getSp call made right after
     * may still see the old value; when context is null nothing is written.
     */
    public static void saveSp(final String key,final String value) {
        if (context != null) {
            Flowable.just(1).map(new Function<Integer, Boolean>() {
                @Override
                public Boolean apply(Integer integer) throws Exception {
                    SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(key, value);
                    return editor.commit();
                }
            }).compose(MyUtils.applySchedulers()).subscribe(new MySubscriber<Boolean>() {
                @Override
                protected void next(Boolean bol) {
                }
            });
        }
    }

    /**
     * Reads from the same preferences file as saveSp and returns an empty string for a missing
     * key.
     */
    public static String getSp(String key) {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return sp.getString(key,"");
    }

    /**
     * Parses the stored JSON with fastjson into a MyAddress; an empty or absent entry gives null,
     * which validateAddress treats as no location.
     */
    public static MyAddress getLocation(){
        String addressStr = MyUtils.getSp(MyUtils.SP_ADDRESS);
        if (!TextUtils.isEmpty(addressStr)){
            return JSONObject.parseObject(addressStr, MyAddress.class);
        }
        return null;
    }

    /**
     * Passing 0 for both animation ids makes the new screen appear without any transition.
     */
    public static void openActivityNoAnim(Activity mActivity, Class<?> pClass, Bundle pBundle) {
        open(mActivity,pClass, pBundle);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * Same as openActivityNoAnim but the result comes back to onActivityResult under requestCode.
     */
    public static void openActivityNoAnimForResult(Activity mActivity, Class<?> pClass, Bundle pBundle,int requestCode) {
        Intent intent = new Intent(mActivity, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        mActivity.startActivityForResult(intent,requestCode);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * A null class is ignored without error; otherwise the screen opens with the shared slide-in
     * and slide-out animations.
     */
    public static void openActivity(Activity mActivity,Class<?> pClass, Bundle pBundle) {
        if (pClass!=null){
            open(mActivity,pClass, pBundle);
            mActivity.overridePendingTransition(R.anim.utils_activity_in, R.anim.utils_activity_out);
        }
    }

    /**
     * Unlike openActivity there is no null check on the class; a negative requestCode, as
     * openH5Activity passes, starts the activity without expecting a result.
     */
    public static void openActivityForResult(Activity mActivity,Class<?> pClass, Bundle pBundle,int requestCode) {
        Intent intent = new Intent(mActivity, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        mActivity.startActivityForResult(intent,requestCode);
        mActivity.overridePendingTransition(R.anim.utils_activity_in, R.anim.utils_activity_out);
    }

    /**
     * Shared by openActivity and openActivityNoAnim; the caller applies the transition afterwards
     * because overridePendingTransition must follow startActivity.
     */
    private static void open(Activity mActivity,Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mActivity, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        mActivity.startActivity(intent);
    }

    /**
     * Uses the finish pair of animations, the reverse of those used when opening.
     */
    public static void finish(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.utils_activity_finish_in, R.anim.utils_activity_finish_out);
    }

    /**
     * Closes the view's activity Prompt.showTime seconds later, giving a prompt time to stay
     * visible first; nothing happens when the view, its activity or an already finishing activity
     * is found.
     */
    public static void delayedFinish(BaseContract.BaseView baseView) {
        if (baseView != null) {
            final Activity mActivity = baseView.getContext();
            if (mActivity != null&&!MyUtils.activityIsFinished(mActivity)){
                Flowable.timer(Prompt.showTime, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Long>(baseView) {
                            @Override
                            protected void next(Long aLong) {
                                MyUtils.finish(mActivity);
                            }
                        });
            }
        }
    }

    /**
     * peekDecorView returns null before the window's decor exists, and in that case there is no
     * window token to hide the keyboard from, so the step is skipped.
     */
    public static void closeKeyboard(Activity activity){
        View view = activity.getWindow().peekDecorView();
        if(view != null){
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns whatever showSoftInput reports, so false means the input method did not accept the
     * request.
     */
    public static boolean openKeyboard(Activity activity, EditText editText){
        return ((InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 判断字符串，null则为""
     */
    public static String getString(String str) {
        return getString(str, "");
    }

    /**
     * Only null is replaced; an empty string is returned as is.
     */
    public static String getString(String str, String def) {
        return str == null ? def : str;
    }

    public static int getWindowHeight(Activity activity){
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }




    /**
     * An ad is shown only when its status is 0 and the current epoch millisecond time lies within
     * start and end, both ends inclusive.
     */
    public static boolean showAd(AdvertListResponse ad) {
        long currentTime = System.currentTimeMillis();
        return ad.getStatus() == 0
                && ad.getStartTime() <= currentTime
                && ad.getEndTime() >= currentTime;
    }

    /**
     * Prefers the app's external cache when external storage is mounted, falls back to a folder
     * under the external storage root when that cache is unavailable, and uses the internal cache
     * otherwise; the external directory is created if absent.
     */
    public static String getDiskCacheDir(Activity mActivity) {
        String cachePath;
        //SD卡可以用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dataFile = mActivity.getExternalCacheDir();
            if (dataFile == null) {
                dataFile = new File(
                        Environment.getExternalStorageDirectory() + "/ucar_driver");
            }
            if (!dataFile.exists()) {
                dataFile.mkdirs();
            }
            cachePath = dataFile.getAbsolutePath();
        } else {
            cachePath = mActivity.getCacheDir().getAbsolutePath();
        }

        return cachePath;
    }

    /**
     * Resolves dirPath under the cache directory chosen above and creates it, parents included,
     * when missing.
     */
    public static File getDiskCacheDir(Activity mActivity, String dirPath) {
        File dataFile = new File(getDiskCacheDir(mActivity), dirPath);
        if (!dataFile.exists()) {
            dataFile.mkdirs();
        }
        return dataFile;
    }

    /**
     * Sends an ad-view log only for a signed-in user with a non-empty id; the response is ignored.
     */
    public static void adLogs(IAdvertModel advertModel, String id, BaseContract.BaseView baseView) {
        String uid = AuthManager.getId();
        if (!TextUtils.isEmpty(uid)) {
            AdvertLogParams params = new AdvertLogParams(uid, id);
            RxUtils.observable(advertModel.log(params))
                    .subscribeWith(new RxSubscriber<Rsp<ReqResponse>>(baseView, false, false) {
                        @Override
                        protected void next(Rsp<ReqResponse> rsp) {
                        }
                    });
        }
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getWindowWidth(Activity activity){
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * Makes the view unclickable when the subscription starts and clickable again one second later
     * on the main thread, which blocks repeated taps in that window.
     */
    public static void throttleFirst(final View view){
        Flowable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>(){
                    @Override
                    protected void start() {
                        super.start();
                        view.setClickable(false);
                    }

                    @Override
                    protected void next(Long aLong) {
                        view.setClickable(true);
                    }
                });
    }

    /**
     * Passes -1 as request code, so the web screen opens with no result expected.
     */
    public static void openH5Activity(Activity mActivity,String title,String url){
        openH5ActivityForResult(mActivity,title,url,-1,null);
    }

    public static void openH5Activity(Activity mActivity,String title,String url,String appendParam){
        openH5ActivityForResult(mActivity,title,url,-1,appendParam);
    }

    /**
     * Opens the web screen only for a non-null activity and non-empty url; title, url and the
     * optional extra travel in the bundle under the keys the web screen reads.
     */
    public static void openH5ActivityForResult(Activity mActivity,String title,String url,int requestCode,String appendParam){
        if (mActivity!=null&&!TextUtils.isEmpty(url)){
            Bundle bundle = new Bundle();
            bundle.putString("title",title);
            bundle.putString("url",url);
            if (appendParam!=null) bundle.putString("extra",appendParam);
            openActivityForResult(mActivity,H5Activity.class,bundle,requestCode);
        }
    }

    

    /**
     * Prefers the real name, falls back to the nickname, and returns an empty string when both are
     * empty.
     */
    public static String getName(String realname,String nickname){
        String result = "";
        if (!TextUtils.isEmpty(realname)){
            result = realname;
        }
        else if (!TextUtils.isEmpty(nickname)){
            result = nickname;
        }
        return result;
    }



    /**
     * Full-width, content-high popup with the shared popup animation; being focusable keeps
     * touches inside the popup while it is shown.
     */
    public static PopupWindow initPopupWindow(Context context, View v) {
        PopupWindow pw = new PopupWindow(context);
        pw.setContentView(v);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setFocusable(true);// 表示在弹出窗口出现时，不能点击其他区域，只能点击弹出
        pw.setAnimationStyle(R.style.utils_popupWindowAnimation);// 动画
        pw.setBackgroundDrawable(new BitmapDrawable());// 设置背景后点击外部区域可关闭
        return pw;
    }

    /**
     * Width is given in dp and converted with dip2px; unlike the other overload no animation style
     * is set.
     */
    public static PopupWindow initPopupWindow(Context context, View v,int width) {
        PopupWindow pw = new PopupWindow(context);
        pw.setContentView(v);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pw.setWidth(MyUtils.dip2px(context,width));
        pw.setFocusable(true);// 表示在弹出窗口出现时，不能点击其他区域，只能点击弹出
        pw.setBackgroundDrawable(new BitmapDrawable());// 设置背景后点击外部区域可关闭
        return pw;
    }

    /**
     * Dismisses any Prompt and ConfirmDialog dialogs still bound to this activity so none outlive
     * it.
     */
    public static void activityDestroyed(Activity activity) {
        Prompt.getInstance().dismissAllDialog(activity);
        ConfirmDialog.dismissDialog(activity);
    }

    /**
     * Null counts as zero and the value is rounded half up to two places, e.g. 12.345 gives 12.35
     * and null gives 0.00.
     */
    public static String setScale(BigDecimal data){
        if (data==null){
            data = BigDecimal.ZERO;
        }
        return data.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * An empty string counts as "0"; text that is not a number makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    public static String setScale(String data){
        if (TextUtils.isEmpty(data)){
            data = "0";
        }
        return new BigDecimal(data).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Prefixes the yuan sign to a two-decimal amount, e.g. 5 gives ￥5.00.
     */
    public static String getMoney(BigDecimal bigDecimal){
        return "￥" + setScale(bigDecimal);
    }

    public static String getMoney(String money){
        return "￥" + setScale(money);
    }

    public static String getMoney(double money){
        return "￥" + setScale(money);
    }

    /**
     * The double is converted exactly from its binary value before rounding, so 2.675, stored as
     * slightly less than 2.675, gives 2.67.
     */
    public static String setScale(double data){
        return new BigDecimal(data).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * One listener serves both pull-to-refresh and load-more; the first refresh is triggered
     * animTime milliseconds later on the main thread so the initial page loads without user
     * action.
     */
    public static void initList(final PullToRefreshListView listView, BaseAdapter mAdapter, OnRefreshAndMoreListener listener){
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(listener);
        listView.setOnLoadMoreListener(listener);
        Flowable.timer(animTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>() {
                    @Override
                    protected void next(Long aLong) {
                        listView.setRefreshing();
                    }
                });
    }

    /**
     * Same flow as the BaseAdapter overload, for an EmptyAdapter.
     */
    public static void initList(final PullToRefreshListView listView, EmptyAdapter mAdapter, OnRefreshAndMoreListener listener){
        listView.setAdapter(mAdapter);
        listView.setOnRefreshListener(listener);
        listView.setOnLoadMoreListener(listener);
        Flowable.timer(animTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>() {
                    @Override
                    protected void next(Long aLong) {
                        listView.setRefreshing();
                    }
                });
    }

    /**
     * Page 1 replaces the adapter's rows and sets the loaded count to 15; later pages append and
     * add 15, so each page is taken to hold 15 rows. A null rows list is treated as empty. When
     * the list view, response or adapter is null the input is returned unchanged, possibly null,
     * so callers must keep the returned object.
     */
    public static PageData findPage(PageData mPageData, int PAGE_NO, PullToRefreshListView pl, BaseAdapter adapter, PageRsp pageRsp) {
        if (pl != null&&pageRsp != null&&adapter!=null) {
            if (mPageData==null){
                mPageData = new PageData();
            }
            List rows = null;
            if (pageRsp.getRows() == null) {
                rows = new ArrayList();
            }else {
                rows = pageRsp.getRows();
            }
            if (PAGE_NO == 1) {
                adapter.setList(rows);
                mPageData.setCount(15);
            } else {
                adapter.addAll(rows);
                mPageData.setCount(mPageData.getCount() + 15);
            }
            mPageData.setCurrentPage(PAGE_NO);
            mPageData.setTotal(pageRsp.getTotal());
            pl.close();
        }
        return mPageData;
    }

    /**
     * Same bookkeeping as the BaseAdapter overload, for an EmptyAdapter.
     */
    public static PageData findPage(PageData mPageData, int PAGE_NO, PullToRefreshListView pl, EmptyAdapter adapter, PageRsp pageRsp) {
        if (pl != null&&pageRsp != null&&adapter!=null) {
            if (mPageData==null){
                mPageData = new PageData();
            }
            List rows = null;
            if (pageRsp.getRows() == null) {
                rows = new ArrayList();
            }else {
                rows = pageRsp.getRows();
            }
            if (PAGE_NO == 1) {
                adapter.setList(rows);
                mPageData.setCount(15);
            } else {
                adapter.addAll(rows);
                mPageData.setCount(mPageData.getCount() + 15);
            }
            mPageData.setCurrentPage(PAGE_NO);
            mPageData.setTotal(pageRsp.getTotal());
            pl.close();
        }
        return mPageData;
    }

    /**
     * There is no next page when paging data is missing, the total fits in one page of 15, or the
     * loaded count has reached the total. Example: total 40 gives counts 15 and 30 with more to
     * load, then 45 with none. In the no-more case a toast is shown and the refresh view is
     * closed; a null list view returns false with no toast.
     */
    public static boolean pageHasNext(Activity mActivity,PageData mPageData,PullToRefreshListView pl_list){
        boolean hasNext = false;
        if (pl_list!=null){
            if (mPageData==null||mPageData.getTotal()<=15||mPageData.getTotal()<=mPageData.getCount()){
                Prompt.getInstance().toast(mActivity,"没有更多数据");
                pl_list.close();
            }else {
                hasNext = true;
            }
        }
        return hasNext;
    }

    /**
     * Shows the message animTime milliseconds later on the main thread.
     */
    public static void delayToast(final Activity mActivity,final String msg,BaseContract.BaseView baseView){
        Flowable.timer(animTime, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Long>(baseView) {
                    @Override
                    protected void next(Long aLong) {
                        Prompt.getInstance().toast(mActivity,msg);
                    }
                });
    }

    /**
     * Takes the activity from the view and skips the toast when there is none.
     */
    public static void delayToast(BaseContract.BaseView baseView,final String msg){
        final Activity mActivity = baseView.getContext();
        if (mActivity!=null) {
            Flowable.timer(animTime, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Long>(baseView) {
                        @Override
                        protected void next(Long aLong) {
                            Prompt.getInstance().toast(mActivity, msg);
                        }
                    });
        }
    }


    /**
     * Collects the names of all installed packages and checks for an exact match with the given
     * package name; an empty result gives false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(uri);
    }

    /**
     * Reads the current WiFi address; with no address the int is 0 and renders as 0.0.0.0. Any
     * exception yields an error message with the exception text instead of an address, so callers
     * cannot assume the result is an IP.
     */
    public static String getLocalIpAddress(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ip = int2ip(ipAddress);
        } catch (Exception ex) {
            ip = " 获取IP出错!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }
        return ip;
    }

    public static String int2ip(int address) {
        StringBuilder builder = new StringBuilder();
        builder.append(address & 0xFF).append(".");
        builder.append(address >> 8 & 0xFF).append(".");
        builder.append(address >> 16 & 0xFF).append(".");
        builder.append(address >> 24 & 0xFF);
        return builder.toString();
    }

    /**
     * True only when an auth exists and its user type equals 11.
     */
    public static boolean isGroup(){
        return AuthManager.geteAuth()!=null&& AuthManager.geteAuth().getUserType()== 11;
    }

    /**
     * Below 1 a fixed less-than-one text is returned; otherwise the distance is shown with two
     * decimals via setScale.
     */
    public static String distance(double dis){
        return dis<1?"距你<1公里":("距你"+MyUtils.setScale(dis)+"公里");
    }

    /**
     * Above 1 the value is shown in km with one decimal, e.g. 3.26 gives 3.3km; 1 or less becomes
     * whole meters, e.g. 0.4567 gives 457m and exactly 1 gives 1000m.
     */
    public static String distanceKm(double dis){
        return dis>1?(new BigDecimal(dis).setScale(1, BigDecimal.ROUND_HALF_UP).toString()+"km"):(new BigDecimal(dis*1000).setScale(0, BigDecimal.ROUND_HALF_UP).toString()+"m");
    }

    /**
     * Turns seconds into whole minutes rounded up, never below 1, e.g. 61 gives 2, 120 gives 2 and
     * 0 gives 1.
     */
    public static String formatTime(long time){
        long minute = time/60;
        if (time-minute*60>0){
            minute++;
        }
        return String.valueOf(Math.max(1,minute));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call; any
     * failure to start it is logged and ignored.
     */
    public static void openCall(Activity activity,String phone){
        if (!TextUtils.isEmpty(phone)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                MyUtils.log("有可能报错");
            }
        }
    }

    /**
     * Removes every occurrence of the country name and every space; null or empty gives an empty
     * string.
     */
    public static String replaceAddress(String address){
        return !TextUtils.isEmpty(address)?address.replace("中国","").replaceAll(" ",""):"";
    }

    /**
     * Coordinates of exactly 0,0 are treated as missing; otherwise navigation starts in a map app
     * found by package name, or a toast asks the user to install it. A malformed intent URI is
     * printed and ignored.
     */
    public static void nav(Activity activity,double lat,double lng,String destination){
        if (lat==0&&lng==0){
            Prompt.getInstance().toast(activity,"没有坐标");
        }else {
            try {
                if (isAppInstalled(activity, "com.baidu.BaiduMap")) {
                    String url = "intent://map/navi?location=" + lat + "," + lng + "&type=BLK&src=" + destination + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                    Intent intent = Intent.getIntent(url);
                    activity.startActivity(intent); //启动调用
                } else {
                    Prompt.getInstance().toast(activity, "您的手机尚未安装百度地图，请安装后导航");
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logged in means an auth exists with a non-empty token.
     */
    public static boolean isLogin(Auth auth){
        return auth!=null&&!TextUtils.isEmpty(auth.getToken());
    }

    public static void requestLocation(){
        Flowable.just(1)
                .observeOn(Schedulers.io())
                .subscribe(new MySubscriber<Integer>() {
                    @Override
                    protected void next(Integer integer) {
                        MyAddress address = AddressCache.getAddress();
                        if (address!=null&&TextUtils.isEmpty(address.getAddrStr())){
                        }
                    }
                });
    }



    /**
     * Installs the banner pages with a two-image page indicator centered horizontally; automatic
     * turning every 5000 ms starts only when there is more than one page.
     */
    public static void setBanner(ConvenientBanner iv_banner,final List<String> list){
        iv_banner.setPages(new CBViewHolderCreator<BannerHolderView>() {
                    @Override
                    public BannerHolderView createHolder() {
                        return list!=null?(new BannerHolderView()):null;
                    }
                }, list)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.utils_slider_default, R.drawable.utils_slider_activation})
                //设置指示器的方向居中
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if (list!=null&&list.size()>1){
            //启动
            iv_banner.startTurning(5000);
        }
    }

    /**
     * Joins brand, model and stripe with slashes; a null part is appended as the text null.
     */
    public static String getTireName(GoodsBean goodsBean){
        StringBuilder sb = new StringBuilder();
        sb.append(goodsBean.getBrandName()).append("/").append(goodsBean.getModelName()).append("/").append(goodsBean.getStripeName());
        return sb.toString();
    }

    public static String getTireName(TireBean goodsBean){
        StringBuilder sb = new StringBuilder();
        sb.append(goodsBean.getBrandName()).append("/").append(goodsBean.getModelName()).append("/").append(goodsBean.getStripeName());
        return sb.toString();
    }

    /**
     * True when position is a valid index, 0 up to size - 1.
     */
    public static boolean hasItem(int position,int size){
        return position>=0&&size>0&&size>position;
    }

    /**
     * Same index check against a list; a null list gives false.
     */
    public static boolean hasItem(int position,List list){
        boolean flag = false;
        if (list!=null){
            int size = list.size();
            flag = position>=0&&size>0&&size>position;
        }
        return flag;
    }

    /**
     * Same index check against the adapter's list; a null adapter or an empty list gives false.
     */
    public static boolean hasItem(int position,BaseAdapter adapter){
        boolean flag = false;
        if (adapter!=null&&adapter.getList().size()!=0){
            int size = adapter.getList().size();
            flag = position>=0&&size>0&&size>position;
        }
        return flag;
    }

    /**
     * Accepts exactly 11 digits with 1 as the first, with nothing before or after, so a country
     * code or spaces fail.
     */
    public static boolean matchesPhone(String phone){
        if (TextUtils.isEmpty(phone)){
            return false;
        }
        return phone.matches("^1\\d{10}$");
    }

    /**
     * Fills the visitor's id, names, phone and avatar from the current auth when signed in, sets
     * the app key from ModuleHelp, then opens the customer chat.
     */
    public static void openSobot(Activity mActivity){
        Information info = new Information();
        Auth auth = AuthManager.geteAuth();
        if (auth!=null) {
            info.setUid(auth.getId());
            info.setRealname(auth.getRealname());
            info.setUname(auth.getNickname());
            info.setTel(auth.getPhone());
            info.setFace(auth.getHeaderImg());
        }
        info.setAppkey(ModuleHelp.getSobotId());
        SobotApi.startSobotChat(mActivity,info);
    }

    /**
     * When not logged in, the login dialog screen opens without animation and false is returned so
     * the caller stops.
     */
    public static boolean validateLogin(Activity mActivity,Auth auth){
        boolean flag = true;
        if (!isLogin(auth)){
            MyUtils.openActivityNoAnim(mActivity, LoginDialogActivity_.class,null);
            flag = false;
        }
        return flag;
    }

    /**
     * A missing location or empty address text shows an error toast and asks ModuleHelp to locate
     * again, then returns false.
     */
    public static boolean validateAddress(Activity mActivity,MyAddress address){
        boolean flag = true;
        if (address==null||TextUtils.isEmpty(address.getAddrStr())){
            Prompt.getInstance().toast(mActivity,mActivity.getString(R.string.utils_error_location));
            ModuleHelp.location();
            flag = false;
        }
        return flag;
    }

    /**
     * No truck, or a truck with status 0 or 1, shows a confirm dialog whose right button opens the
     * truck add screen, found by class name, with request code 1; a truck being transferred shows
     * a toast instead. Both cases return false.
     */
    public static boolean validateTruck(final Activity mActivity,TruckInfo truckInfo){
        boolean flag = true;
        if (truckInfo == null||truckInfo.getStatus()==1||truckInfo.getStatus()==0) {
            ConfirmDialog.showDialog(mActivity, "当前没有可使用的车辆", "货车兄弟的所有服务是围绕着您的车辆来进行的，建议您立即添加车辆，添加成功后还有丰富的奖励哦~", "暂不添加", "立即添加", null, new ConfirmDialog.OnRightListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    try {
                        MyUtils.openActivityForResult(mActivity, Class.forName("com.melratra.ucar.personal.ui.truck.TruckAddActivity_"), null,1);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            },3);
            flag = false;
        }
        else if (truckInfo.getTransfer()==1){
            Prompt.getInstance().toast(mActivity,"当前车辆正在转交中，请更换车辆");
            flag = false;
        }
        return flag;
    }

    /**
     * Short-circuit order matters: auth.getCurrentTruck is reached only after validateLogin
     * succeeds, so auth is non-null there.
     */
    public static boolean validateLoginAndTruck(Activity mActivity,Auth auth){
        return validateLogin(mActivity,auth)&&validateTruck(mActivity,auth.getCurrentTruck());
    }

    /**
     * Checks run login, truck, address; the first failure stops the rest, so only one prompt
     * appears at a time.
     */
    public static boolean validateLoginAndTruckAndAddress(Activity mActivity,Auth auth, MyAddress address){
        return validateLogin(mActivity,auth)&&validateTruck(mActivity,auth.getCurrentTruck())&&validateAddress(mActivity,address);
    }

    public static boolean validateLoginAndAddress(Activity mActivity,Auth auth, MyAddress address){
        return validateLogin(mActivity,auth)&&validateAddress(mActivity,address);
    }

    /**
     * Always returns null so a caller can dispose and clear a field in one assignment.
     */
    public static Disposable dispose(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
        return null;
    }

    /**
     * A new formatter is built on each call, and the zone is fixed to Asia/Shanghai, so output
     * does not follow the device's time zone.
     */
    public static SimpleDateFormat getSimpleDateFormat(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format;
    }

    public static SimpleDateFormat getSimpleDateFormatYMD(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format;
    }

    /**
     * Pairs the clickable state with the black background and the disabled state with the grey
     * one.
     */
    public static void btnClickable(View view,boolean clickable){
        view.setClickable(clickable);
        view.setBackgroundResource(clickable? R.drawable.utils_shape_button_black:R.drawable.utils_shape_button_grey);
    }

    /**
     * Converts to full-width characters: a space becomes code 12288 and any other char below 127
     * is shifted by 65248, e.g. 'A' (65) becomes 65313, the full-width A. Null or empty input
     * gives an empty string.
     */
    public static String toSBC(String input) {
        String result = "";
        if (!TextUtils.isEmpty(input)) {
            char[] c = input.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == ' ') {
                    c[i] = 12288;
                } else if (c[i] < 127) {
                    c[i] += 65248;
                }
            }
            result = new String(c);
        }
        return result;
    }

    /**
     * Without a dot, lastIndexOf returns -1 and the whole url follows the dot, e.g. abc gives
     * .abc.
     */
    public static String getSuffix(String url){
        String suffix = ".";
        int index = url.lastIndexOf(".");
        // skip the dot itself, the prefix already holds one
        suffix += url.substring(index + 1);
        return suffix;
    }

    /**
     * Returns null instead of throwing when no class has that name.
     */
    public static Class<?> getClass(String className){
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return clazz;
    }

    /**
     * Clickable only for a non-null ad whose skip status is 1.
     */
    public static boolean adClickable(AdvertListResponse ad){
        return ad!=null&&ad.getSkipStatus() == 1;
    }
}
