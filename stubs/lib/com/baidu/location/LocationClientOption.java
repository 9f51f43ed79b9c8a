package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (a device, not rebuilt): the options of a LocationClient.
 * The stand-in device reports what its setting holds, whatever is asked here.
 */
public class LocationClientOption {

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
