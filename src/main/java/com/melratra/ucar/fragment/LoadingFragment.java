package com.melratra.ucar.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The "please wait" dialog of the first version's screens, as a dialog fragment.
 */
public class LoadingFragment extends DialogFragment {

    private String msg = "加载中...";

    /**
     * Call this before the dialog is shown, because onCreateDialog reads msg once when it builds
     * the dialog.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);
        // A touch outside does not close the dialog, but the back key still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
