package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeToLoadLayout's SwipeLoadMoreFooterLayout (no registry serves the library):
 * the footer that SwipeToLoadLayout pulls up from under its target and tells how the pull goes.
 */
public abstract class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A pull up starts. */
    public abstract void onPrepare();

    /** y is the target's offset, negative while pulled up. */
    public abstract void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger was lifted far enough to load. */
    public abstract void onRelease();

    /** Loading has started. */
    public abstract void onLoadMore();

    /** Loading has ended; the footer slides back. */
    public abstract void onComplete();

    /** The footer is hidden again. */
    public abstract void onReset();
}
