/*
 * Shows modal two-button prompts through static helpers that build a ConfirmDialog, store it in
 * the shared static field dialog and show it with an owner activity. Each instance inflates a
 * layout with title, message and left/right button views, and sizes its window to a fraction of
 * the display width. setContext fills those views, and a null left label hides that button. A tap
 * on either button dismisses the dialog and then calls the matching listener. The dismiss listener
 * each helper installs clears the static field, and dismissDialog acts only while a dialog is
 * still showing.
 */
package com.melratra.ucar.utils.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

@SuppressWarnings("deprecation")
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Called for a left-button tap after the dialog has been dismissed; receives the dismissed
     * instance.
     */
    public interface OnLeftListener {
        public abstract void onClick(ConfirmDialog dialog);
    }

    /**
     * Same contract as OnLeftListener, for the right button; showAlert wires only this one.
     */
    public interface OnRightListener {
        public abstract void onClick(ConfirmDialog dialog);
    }

    private TextView tv_title, tv_msg, tv_left, tv_right;

    private OnRightListener mOnRightListener;

    private OnLeftListener mOnLeftListener;

    /**
     * Holds the dialog most recently created by any helper; each new call overwrites it, and the
     * dismiss listeners and dismissDialog set it back to null.
     */
    public static ConfirmDialog dialog;

    /**
     * Defaults to a centred message, and the nine-argument form then makes the dialog cancelable.
     */
    public static void showDialog(Activity mActivity, String title, String msg, String left,
                                  String right, OnLeftListener onLeftListener, OnRightListener onRightListener) {
        showDialog(mActivity, title, msg, left, right, onLeftListener, onRightListener, Gravity.CENTER);
    }

    public static void showDialog(Activity mActivity, String title, String msg, String left,
                                  String right, OnLeftListener onLeftListener, OnRightListener onRightListener, int gravity) {

        showDialog(mActivity, title, msg, left, right, onLeftListener, onRightListener, gravity, true);
    }

    /**
     * flag controls both back-button cancelling and outside-touch cancelling; gravity aligns only
     * the message text, not the window.
     */
    public static void showDialog(Activity mActivity, String title, String msg, String left,
                                  String right, OnLeftListener onLeftListener, OnRightListener onRightListener, int gravity, boolean flag) {
        // For a finishing activity nothing is shown, and the static field keeps its previous
        // value.
        if (MyUtils.activityIsFinished(mActivity))
            return;
        // alert false gives the right button the confirm-style right background instead of the
        // single-button bottom one.
        dialog = new ConfirmDialog(mActivity, false);
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
        dialog.setContext(title, msg, left, right, gravity);
        dialog.setRightListener(onRightListener);
        dialog.setLeftListener(onLeftListener);
        dialog.setOwnerActivity(mActivity);
        // Clears the shared reference once this dialog closes by any route: a button tap, a cancel
        // or dismissDialog.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * Uses the separate update layout at 0.8 of display width, so a 1080-pixel-wide display gives
     * an 864-pixel window; it cannot be cancelled, so only a button tap closes it. up labels the
     * left button and dont_up the right, and a null listener is simply not set, so that button
     * only dismisses.
     */
    public static void showUpdateAlert(Activity mActivity, String msg, String up, String dont_up, OnLeftListener onLeftListener, OnRightListener onRightListener) {
        dialog = new ConfirmDialog(mActivity, R.layout.utils_dialog_update, 0.8F);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The title is a fixed string and the message is left-aligned.
        dialog.setContext("有新版本发布啦！", msg, up, dont_up, Gravity.LEFT);
        if (onLeftListener != null) {
            dialog.setLeftListener(onLeftListener);
        }
        if (onRightListener != null) {
            dialog.setRightListener(onRightListener);
        }
        dialog.setOwnerActivity(mActivity);
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * Single-button variant: passing null as the left label hides the left button, and alert true
     * gives the right button the bottom background.
     */
    public static void showAlert(Activity mActivity, String title, String msg, String ok, OnRightListener onRightListener) {
        dialog = new ConfirmDialog(mActivity, true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContext(title, msg, null, ok, Gravity.LEFT);
        if (onRightListener != null) {
            dialog.setRightListener(onRightListener);
        }
        dialog.setOwnerActivity(mActivity);
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                ConfirmDialog.dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * Closes the shared dialog only when it is showing and the toString of its owner activity
     * equals that of mActivity, so one activity cannot close a dialog shown by another; mActivity
     * must be non-null.
     */
    public static void dismissDialog(Activity mActivity) {
        if (dialog != null
                && dialog.isShowing()
                && dialog.getOwnerActivity() != null
                && dialog.getOwnerActivity().toString()
                .equals(mActivity.toString())) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inflates with a null parent, so the root's XML layout params are not applied and the window
     * width set below governs the size.
     */
    public ConfirmDialog(Context context, boolean alert) {
        super(context, R.style.utils_circle_dialog);
        View view = LayoutInflater.from(context).inflate(
                R.layout.utils_dialog_confim, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);// 加背景
        tv_right.setBackgroundResource(alert ? R.drawable.utils_shape_alert_bottom
                : R.drawable.utils_shape_confirm_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        // Width is 70% of the default display's pixel width, truncated by the int cast: a
        // 1080-pixel display gives 756. Height keeps the value already in the window attributes.
        layoutParams.width = (int) (d.getWidth() * 0.7);
        window.setAttributes(layoutParams);
    }

    /**
     * Variant for a caller-supplied layout, which must contain the same four text view ids; ratio
     * replaces the fixed 0.7 width fraction, and the right button keeps the layout's own
     * background.
     */
    public ConfirmDialog(Context context, int id, float ratio) {
        super(context, R.style.utils_circle_dialog);
        View view = LayoutInflater.from(context).inflate(id, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();
        layoutParams.width = (int) (d.getWidth() * ratio);
        window.setAttributes(layoutParams);
    }

    /**
     * Sets the message text and alignment, both button labels and the title. A null left label
     * hides that button and a non-null one shows it again, so one instance can switch between one
     * and two buttons.
     */
    public void setContext(String title, String context, String left, String right, int gravity) {
        tv_msg.setText(context);
        tv_msg.setGravity(gravity);
        if (left == null) {
            tv_left.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(left);
        }
        tv_right.setText(right);
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatch closes the dialog on every tap, even when no listener is set.
        dismiss();
        if (v.getId() == R.id.tv_right) {
            if (mOnRightListener != null) {
                mOnRightListener.onClick(this);
            }
        } else if (v.getId() == R.id.tv_left) {
            if (mOnLeftListener != null) {
                mOnLeftListener.onClick(this);
            }
        }
    }

    /**
     * Replaces any earlier listener; null leaves the button only dismissing.
     */
    public void setRightListener(OnRightListener onRightListener) {
        mOnRightListener = onRightListener;
    }

    public void setLeftListener(OnLeftListener onLeftListener) {
        mOnLeftListener = onLeftListener;
    }
}
