/*
 * Helpers shared by fragments: short toasts, blank checks, trimmed text and screen starts with
 * optional extras. Each one goes through getActivity(), so use them only while the fragment is
 * attached.
 */
package com.melratra.ucar.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The base of the older versions' tab fragments: toasts, screen starts and the small helpers
 * that they call.
 */
public class BaseFragment extends Fragment {

    public void mToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isNull(String s) {
        // True for null, "" and whitespace-only text such as "  ".
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public String getStr(TextView editText) {
        return editText.getText().toString().trim();
    }

    public void toNext(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        // A null bundle simply starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
