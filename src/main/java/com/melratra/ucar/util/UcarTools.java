package com.melratra.ucar.util;

import android.content.Context;

import com.melratra.ucar.AppApplication;

/**
 * Facts of where the driver is that the order screens send: the city's code from the last fix.
 */
public class UcarTools {

    private final Context context;

    public UcarTools(Context context) {
        this.context = context;
    }

    public String getCityCode() {
        // The code comes from AppApplication, not from a new location fix.
        return AppApplication.getCityCode();
    }
}
