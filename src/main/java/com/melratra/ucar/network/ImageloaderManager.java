package com.melratra.ucar.network;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Shows a picture from the network in a NetworkImageView, through the request queue of NetRequest.
 */
public class ImageloaderManager {

    public static void LoadPicture(Context context, NetworkImageView view, String url) {
        // NetRequest.init must run first, because the image loader is built on that queue.
        view.setImageUrl(NetRequest.url(url), NetRequest.imageLoader());
    }
}
