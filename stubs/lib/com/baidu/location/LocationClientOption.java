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

    public void setLocationMode(LocationMode mode) {
    }

    public void setScanSpan(int span) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setNeedDeviceDirect(boolean needDirect) {
    }

    /** The ways of locating: with GPS and the network, the network only, or the device only. */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }
}
