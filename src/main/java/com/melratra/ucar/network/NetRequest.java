package com.melratra.ucar.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Volley requests of the first screens, all on one queue that the application makes.
 */
public class NetRequest {
    private static RequestQueue queue;

    public static void init(Context context) {
        queue = Volley.newRequestQueue(context);
    }
}
