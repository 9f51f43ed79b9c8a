package com.melratra.ucar.utils;

/**
 * Base of the screens that host fragments (the QR scanner); BaseActivity already is a
 * FragmentActivity, so this only names that use.
 */
public class BaseFragmentActivity extends BaseActivity {
}
