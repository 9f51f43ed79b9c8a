package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * PopupWindow whose content plays an animation as it opens and another before it closes, and
 * that can animate a view behind it (such as a list it covers) along with it.
 */
public class MyPopupWindow extends PopupWindow {
    private final Context mContext;
    private final int inAnim, outAnim;
    private View hideView;
    private int hideViewShowAnim, hideViewDismissAnim;
    /**
     * Set while the closing animation plays, so a second dismiss (for example, outside tap and
     * back key together) starts nothing more.
     */
    private boolean closing;

    public MyPopupWindow(Context context, View contentView, int inAnim, int outAnim) {
        super(contentView);
        mContext = context;
        this.inAnim = inAnim;
        this.outAnim = outAnim;
    }

    /**
     * hideView plays showAnim while the window opens and dismissAnim while it closes.
     */
    public void setHideView(View hideView, int showAnim, int dismissAnim) {
        this.hideView = hideView;
        hideViewShowAnim = showAnim;
        hideViewDismissAnim = dismissAnim;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // Started after the window is shown, once the content is attached to it.
        getContentView().startAnimation(AnimationUtils.loadAnimation(mContext, inAnim));
        if (hideView != null) {
            hideView.startAnimation(AnimationUtils.loadAnimation(mContext, hideViewShowAnim));
        }
    }

    /** Closes once the content's closing animation has played. */
    @Override
    public void dismiss() {
        if (closing || !isShowing()) {
            return;
        }
        closing = true;
        if (hideView != null) {
            hideView.startAnimation(AnimationUtils.loadAnimation(mContext, hideViewDismissAnim));
        }
        Animation out = AnimationUtils.loadAnimation(mContext, outAnim);
        getContentView().startAnimation(out);
        // The real dismiss waits for the animation's length and runs on the content view's UI
        // thread.
        getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reset before closing, so the same window can be shown and dismissed again.
                closing = false;
                // Goes to PopupWindow's dismiss, skipping this override.
                MyPopupWindow.super.dismiss();
            }
        }, out.getDuration());
    }
}
