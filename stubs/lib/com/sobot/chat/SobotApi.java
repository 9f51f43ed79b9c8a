package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

/**
 * Plain stand-in for the Sobot customer-service chat (a service, not rebuilt): opening the chat
 * only writes a log line saying who opened it.
 */
public class SobotApi {

    public static void startSobotChat(Context context, Information info) {
        Log.i("SobotApi", "customer-service chat is not available here (" + info + ")");
    }
}
