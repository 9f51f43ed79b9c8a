package com.melratra.ucar.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melratra.ucar.AppApplication;

import java.io.File;
import java.util.regex.Pattern;

/**
 * The base of the older versions' screens: a title bar above the screen's own layout (back, title,
 * a right-hand text button and a right-hand image), toasts, and the small helpers that they call.
 * setContentView puts the title bar in place and then calls initView(), where a screen sets it up;
 * the second version's screens (ui.*) call initView() themselves once their views are bound.
 */
public class BaseActivity extends FragmentActivity {

    private LinearLayout titleBar;
    private TextView back;
    private TextView head_tv;
    private TextView btn_next;
    private ImageView img_right;
    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.rgb(0xE8, 0x3A, 0x2F));
        back = titleText("返回");
        head_tv = titleText("");
        head_tv.setGravity(Gravity.CENTER);
        btn_next = titleText("");
        btn_next.setVisibility(View.GONE);
        img_right = new ImageView(this);
        img_right.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        img_right.setVisibility(View.GONE);
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(head_tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(btn_next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(img_right, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonClick();
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext();
            }
        });
        super.setContentView(root);
        if (!getClass().getName().startsWith("com.melratra.ucar.ui.")) {
            initView();
        }
    }

    private TextView titleText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(17);
        tv.setPadding(24, 24, 24, 24);
        return tv;
    }

    /** Sets up the title bar; called once the layout is in place. */
    public void initView() {
    }

    /** The title bar's views are made with the content; kept for the screens that call it. */
    public void findBaseView() {
    }

    /** The newer screens' name for findBaseView: the back button leaves the screen. */
    public void findView() {
        finishCurrentActivity();
    }

    /** The back button calls doBack(). */
    public void finishCurrentActivity() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
    }

    /** The back button: leaves the screen. */
    public void doBack() {
        finish();
    }

    /** The right-hand text button (setBtn_next). */
    public void ButtonClick() {
    }

    /** The right-hand image (isShowImg) and the right-hand name (setRightName). */
    public void doNext() {
    }

    public void setHead_tv(String title) {
        head_tv.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (head_tv != null) {
            head_tv.setText(title);
        }
    }

    /** Shows or hides the back button. */
    public void isShow(boolean show) {
        back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows or hides the right-hand text button. */
    public void isShowBtn(boolean show) {
        btn_next.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the right-hand text button with this text. */
    public void setBtn_next(String text) {
        btn_next.setText(text);
        btn_next.setVisibility(View.VISIBLE);
    }

    public TextView getNext() {
        return btn_next;
    }

    /** Shows or hides the right-hand image. */
    public void isShowImg(boolean show) {
        img_right.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setRightVisable(boolean show) {
        btn_next.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The newer screens' right-hand name: its click calls doNext(). */
    public void setRightName(String name) {
        btn_next.setText(name);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNext();
            }
        });
    }

    /** 1: the title bar takes the wallet's colour; else the usual one. */
    public void setTitleBg(int type) {
        titleBar.setBackgroundColor(type == 1 ? Color.rgb(0xF5, 0x8B, 0x1F) : Color.rgb(0xE8, 0x3A, 0x2F));
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public void mToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void mToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public boolean isNull(String s) {
        return TextUtils.isEmpty(s) || s.trim().length() == 0;
    }

    public String getStr(TextView editText) {
        return editText.getText().toString().trim();
    }

    public String getTvStr(TextView textView) {
        return textView.getText().toString();
    }

    public static String getSt(int resId) {
        return AppApplication.mContext.getString(resId);
    }

    /**
     * Registers a receiver of the app's own broadcasts (its order services' actions) so that other
     * apps can't send to it: not exported from Android 13, which has the flag. Android 14 refuses
     * such a receiver without a flag for an app that targets SDK 34.
     */
    public static void registerOwnReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public String getResource(int resId) {
        return getResources().getString(resId);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public boolean isMobileNO(String mobiles) {
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public void toNext(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The folder where a screen keeps its files (pictures it makes). */
    public String getFileRoot(Activity activity) {
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
