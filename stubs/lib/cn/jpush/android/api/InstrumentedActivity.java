package cn.jpush.android.api;

import android.app.Activity;

/**
 * Stand-in for JPush (a push service, not rebuilt): the activity base that JPush counts screen
 * visits with; here a plain Activity.
 */
public class InstrumentedActivity extends Activity {
}
