package com.melratra.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Pull to refresh, pull up to load more: a drag down on a Pullable child at its top asks the
 * listener to refresh, a drag up at its end to load more; the listener then calls
 * loadmoreFinish with 0 on success.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * A pull counts once the finger moves more than 100 raw pixels. Example: down at 200 and up at
     * 350 gives dy 150, a refresh.
     */
    private static final float PULL = 100;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private OnRefreshListener listener;
    private float downY;
    /**
     * While busy, no pull starts anything. Only loadmoreFinish clears it, after a refresh as well
     * as after a load.
     */
    private boolean busy;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Refreshes as if pulled down. */
    public void autoRefresh() {
        // Marks the layout busy just as a pull does, so loadmoreFinish must follow.
        busy = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void loadmoreFinish(int refreshResult) {
        // The result code is not read; any call ends the busy state.
        busy = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !busy && listener != null) {
            float dy = ev.getY() - downY;
            Pullable content = pullable();
            // With no Pullable child, any long enough drag counts.
            if (dy > PULL && (content == null || content.canPullDown())) {
                autoRefresh();
            } else if (dy < -PULL && (content == null || content.canPullUp())) {
                busy = true;
                listener.onLoadMore(this);
            }
        }
        // Every event is always passed on, so the child still scrolls and gets taps; the drag is
        // only read here.
        return super.dispatchTouchEvent(ev);
    }

    private Pullable pullable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Pullable) {
                return (Pullable) child;
            }
        }
        return null;
    }
}
