/*
 * An empty support-library Fragment with no views, state or callbacks of its own.
 */
package com.melratra.ucar.alipay;

import android.support.v4.app.Fragment;

public class ExternalFragment extends Fragment {
}
