package com.melratra.ucar;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.VolleyLog;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.tools.BDMapUtil;

public class APPApplication extends Application {
    public static APPApplication context = null;
    public static double Latitude;
    public static double Longitude;
    public static String address;
    public static String cityCode;
    public static String city;
    private static APPApplication instance;
    public MyLocationListener mMyLocationListener;
    public Vibrator mVibrator;
    private static LocationClient mLocationClient;

    public static APPApplication getInstance() {
        if (instance == null)
            instance = new APPApplication();
        return instance;
    }

    public static LocationClient getmLocationClient() {
        return mLocationClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        BDMapUtil.initLocation(mLocationClient);
        mLocationClient.registerLocationListener(mMyLocationListener);
        init();
        Config();
    }

    private void init() {
        NetRequest.init(getApplicationContext());
        SDKInitializer.initialize(this);
        ShareSDK.initSDK(this);
        JPushInterface.init(this);
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);

    }

    public void Config() {
        JPushInterface.setDebugMode(true);
        VolleyLog.DEBUG = true;
    }

    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            address = location.getAddrStr();
            cityCode = location.getCityCode();
            city = location.getCity();
            Longitude = location.getLongitude();
            Latitude = location.getLatitude();
        }
    }
}
