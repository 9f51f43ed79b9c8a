/*
 * Builds and caches the User-Agent string used by the HTTP client, and can describe the device's
 * mobile carrier and network generation. getUserAgent generates the value on first use from
 * ModuleHelp and URL-encodes it. getOperators maps the SIM's subscriber ID prefix to a China enum
 * name, and getConnectNetServer puts that name in front of a network generation label.
 */
package com.melratra.ucar.utils.okhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.utils.ModuleHelp;

import java.net.URLEncoder;

public class UserAgentUtils {

    /**
     * Only the constant names are used, as the strings that getOperators returns.
     */
    public enum China {
        ChinaMobile,
        ChinaUnion,
        ChinaTelecom,
        UNKNOWN;
    }

    /**
     * Null until first generated; both getUserAgent and userAgentGen write it.
     */
    private static String mUserAgent = null;

    public static String getUserAgent() {
        // An empty value also counts as unset, so an empty generated agent is regenerated on the
        // next call.
        if(TextUtils.isEmpty(mUserAgent)) {
            mUserAgent = userAgentGen(MyUtils.context);
        }

        return mUserAgent;
    }


    public static String userAgentGen(Context context){
        String useragent=ModuleHelp.getUseragent(context);
        // Encoding keeps the header value ASCII, since OkHttp rejects non-ASCII header values; the
        // one-argument encode uses the platform default charset.
        useragent= URLEncoder.encode(useragent);
        // Overwrites the cache even when this method is called directly.
        mUserAgent = useragent;
        return useragent;
    }

    public static String getOperators(Context context) {
        String operatorsName = China.UNKNOWN.name();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = telephonyManager.getSubscriberId();
        // With no subscriber ID available, the result is UNKNOWN.
        if (IMSI == null) {
            operatorsName = China.UNKNOWN.name();
            return operatorsName;
        }
        // A prefix not listed in any branch leaves the result as UNKNOWN.
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
            operatorsName = China.ChinaMobile.name();//中国移动
        } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
            operatorsName = China.ChinaUnion.name();//中国联通
        } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
            operatorsName = China.ChinaTelecom.name();//中国电信
        }
        return operatorsName;
    }

    private static String getConnectNetServer(Context context) {
        // Each label starts with a space so that it reads as a separate word after the carrier
        // name; for example, ChinaMobile plus ' 4G' gives 'ChinaMobile 4G'.
        String netServer = " UNKNOWN";

        NetworkInfo info = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Without mobile network info the result is ' UNKNOWN' with no carrier name; an unlisted
        // subtype still gets the carrier prefix, for example 'ChinaTelecom UNKNOWN'.
        if (info != null) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netServer = " 2.5G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netServer = " 2.75G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netServer = " 3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netServer = " 2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    netServer = " 3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netServer = " 3.5G";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netServer = " 2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netServer = " 3.5G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    netServer = " 3.5G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netServer = " 3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netServer = " 2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netServer = " 3G-3.5G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netServer = " 4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netServer = " 3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netServer = " 3G";
                    break;
            }
            netServer = getOperators(context) + netServer;
        }
        return netServer;
    }

    /**
     * Returns an empty string without reading the context.
     */
    private static String getConnectWifiSsid(Context context) {
        String netServer = "";
        return netServer;
    }
}
