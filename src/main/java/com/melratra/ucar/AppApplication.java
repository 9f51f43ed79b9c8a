/*
 * Sets up app-wide state when the process starts and then answers the IModuleHelp queries for
 * server addresses, keys and login hooks. onCreate publishes this object in static fields, builds
 * and configures the location client, registers two listeners and initializes the libraries. Each
 * location fix is copied into static fields that the static getters return. Server addresses are
 * rebuilt from system properties on every call, so a changed property takes effect on the next
 * call. The static accessors rely on onCreate having run first.
 */
package com.melratra.ucar;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.VolleyLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.tools.BDMapUtil;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.WebSocket;
import com.melratra.ucar.utils.utils.IModuleHelp;
import com.melratra.ucar.utils.utils.ModuleHelp;

public class AppApplication extends Application implements IModuleHelp {
    /**
     * The app's settings, in this one place. The backend is the stand-in on this machine unless
     * the system property "ucar.host" names another host:port when the app starts.
     */
    private static final String BACKEND = "/ucar-driver/";
    /**
     * Fixed values that the IModuleHelp getters below return unchanged.
     */
    private static final String BUCKET_NAME = "ucar";
    private static final String OSS_ID = "ucar-oss-id";
    private static final String OSS_SECRET = "ucar-oss-secret";
    private static final String WX_APP_ID = "wx-ucar";
    private static final String SOBOT_ID = "ucar-sobot";
    /**
     * Read once when the class loads; true only if the "ucar.debug" system property equals "true",
     * ignoring case.
     */
    private static final boolean DEBUG = Boolean.getBoolean("ucar.debug");

    /**
     * Both are null until onCreate stores this object in them.
     */
    public static AppApplication context = null;
    public static Context mContext;
    /**
     * Written only by MyLocationListener on each fix; until the first fix they hold 0.0 and null.
     */
    public static double Latitude;
    public static double Longitude;
    public static String address;
    public static String cityCode;
    public static String city;
    private static AppApplication instance;
    public MyLocationListener mMyLocationListener;
    public Vibrator mVibrator;
    /**
     * Null until onCreate builds it, so Location() and getmLocationClient() depend on onCreate
     * having run.
     */
    private static LocationClient mLocationClient;

    /**
     * Returns the object stored by onCreate; only when nothing is stored yet does it construct one
     * with new and keep it.
     */
    public static AppApplication getInstance() {
        if (instance == null)
            instance = new AppApplication();
        return instance;
    }

    public static LocationClient getmLocationClient() {
        return mLocationClient;
    }

    /**
     * Asks the location client for a new fix; the listeners store it.
     */
    public static void Location() {
        // Calls start() on the client configured in onCreate; calling this before onCreate fails
        // because the client is still null.
        mLocationClient.start();
    }

    public static double getLatitude() {
        return Latitude;
    }

    public static double getLongitude() {
        return Longitude;
    }

    public static String getAddress() {
        return address;
    }

    public static String getCity() {
        return city;
    }

    public static String getCityCode() {
        return cityCode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These references are set before ModuleHelp.init and the rest of setup, so every static
        // accessor already returns this object while that setup runs.
        this.context = this;
        instance = this;
        mContext = this;
        MyUtils.context = this;
        ModuleHelp.init(this);
        // The client is configured by BDMapUtil before the listeners are registered, and it is not
        // started here.
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        BDMapUtil.initLocation(mLocationClient);
        mLocationClient.registerLocationListener(mMyLocationListener);
        // Both registered listeners receive every fix; the first one fills the static location
        // fields.
        mLocationClient.registerLocationListener(new com.melratra.ucar.utils.map.MyLocationListener());
        // Library setup runs first, and the debug settings in Config are applied after it.
        init();
        Config();
    }

    private void init() {
        NetRequest.init(getApplicationContext());
        Fresco.initialize(this);
        SDKInitializer.initialize(this);
        ShareSDK.initSDK(this);
        JPushInterface.init(this);
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);

    }

    public void Config() {
        JPushInterface.setDebugMode(true);
        VolleyLog.DEBUG = true;
    }

    @Override
    public String getAppVersionName() {
        try {
            // Returns an empty string if the package lookup fails, so getUseragent then yields
            // "ucar/ (Android …)".
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getUseragent(Context context) {
        // With version name "2.1" on Android "9", the result is "ucar/2.1 (Android 9)".
        return "ucar/" + getAppVersionName() + " (Android " + android.os.Build.VERSION.RELEASE + ")";
    }

    @Override
    public String getBaseUrl() {
        return "http://" + host() + BACKEND;
    }

    @Override
    public String getWebUrl() {
        return getBaseUrl() + "web/";
    }

    @Override
    public String getBucketName() {
        return BUCKET_NAME;
    }

    @Override
    public String getSocketUrl() {
        // Same host and path as the base URL, but with the ws scheme and "socket" appended.
        return "ws://" + host() + BACKEND + "socket";
    }

    private static String host() {
        // Reads the property on every call, so there is no cached value and the default applies
        // whenever the property is unset.
        return System.getProperty("ucar.host", "127.0.0.1:8180");
    }

    /** The fixed server addresses that the older versions name; each goes to the backend above. */
    private static final String[] FIXED_HOSTS = {"203.0.113.10:8180", "203.0.113.20:8180", "203.0.113.10:55003"};

    /**
     * An address of the older versions' code, with its fixed server host swapped for the backend
     * setting; any other address stays as it is.
     */
    public static String backendUrl(String url) {
        if (url == null) {
            return null;
        }
        for (String fixed : FIXED_HOSTS) {
            if (url.startsWith("http://" + fixed + "/")) {
                return "http://" + host() + url.substring(("http://" + fixed).length());
            }
        }
        return url;
    }

    /**
     * The wepay payment server of the pay screens: the stand-in on this machine unless the system
     * property "ucar.wepay" names another host:port.
     */
    public static String getWepayUrl() {
        // Built per call the same way as host(), but from its own property and with its own
        // default port.
        return "http://" + System.getProperty("ucar.wepay", "127.0.0.1:8181") + "/wepay/";
    }

    @Override
    public String getWxAppId() {
        return WX_APP_ID;
    }

    @Override
    public boolean isDebug() {
        return DEBUG;
    }

    /**
     * A logged-in user gets the push socket that tells of their orders.
     */
    @Override
    public void login(Activity mActivity, String userId, String phone) {
        // The arguments are not used; logging in only runs the shared WebSocket instance.
        WebSocket.getInstance().run();
    }

    @Override
    public void logout(Activity mActivity) {
        // Clears the cached auth first, then closes the socket.
        AuthManager.cacheAuth(null);
        WebSocket.closeWebSocket();
    }

    @Override
    public void toHome(Activity mActivity) {
        // If MainActivity is already in the task, the activities above it are finished and the
        // existing instance receives this intent instead of a new one being created.
        MainActivity_.intent(mActivity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).start();
    }

    @Override
    public void location() {
        // Delegates to the static Location(), so the same onCreate precondition applies.
        Location();
    }

    @Override
    public String getSobotId() {
        return SOBOT_ID;
    }

    @Override
    public String getOssId() {
        return OSS_ID;
    }

    @Override
    public String getOssSecret() {
        return OSS_SECRET;
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix overwrites all five static fields together, replacing whatever the previous
            // fix wrote.
            address = location.getAddrStr();
            cityCode = location.getCityCode();
            city = location.getCity();
            Longitude = location.getLongitude();
            Latitude = location.getLatitude();
        }
    }
}
