package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, not rebuilt): what LocationClient hands each
 * position to.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
