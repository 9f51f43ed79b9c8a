package com.melratra.ucar.tools;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain message dialog with one button.
 */
public class MyDialog {

    public static void show(Context context, String message) {
        // The context must be able to show a window, like an Activity. The button only closes the
        // dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }
}
