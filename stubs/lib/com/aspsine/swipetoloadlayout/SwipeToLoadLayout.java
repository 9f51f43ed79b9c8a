package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, no registry serves it): holds
 * one scrolling target child and, optionally, a SwipeLoadMoreFooterLayout child laid out under
 * it. Pulling the target down at its top past the trigger distance refreshes; pulling it up at
 * its end past the footer's height loads more. The target stays offset while either runs.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, REFRESHING = 1, LOADING_MORE = 2;
    /** Pull distance is half the finger's travel. */
    private static final float DRAG_RATE = 0.5f;

    private View target;
    private SwipeLoadMoreFooterLayout footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private int status = IDLE;
    private int completeDuration = 300;
    private final int touchSlop;
    private final int refreshTrigger;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int drag;
    private float offset;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed at 64dp here; the real layout takes the trigger from an attribute or the header's
        // height.
        refreshTrigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are told apart by type and order here; SwipeToLoadLayout finds them by the ids
        // swipe_target and swipe_load_more_footer, and takes a refresh header too.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeLoadMoreFooterLayout) {
                footer = (SwipeLoadMoreFooterLayout) child;
            } else if (target == null) {
                target = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (target != null) {
            measureChild(target, widthMeasureSpec, heightMeasureSpec);
            w = target.getMeasuredWidth();
            h = target.getMeasuredHeight();
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (target != null) {
            target.layout(0, 0, w, h);
        }
        // The footer sits just below the bottom edge and comes into view as the target moves up.
        if (footer != null) {
            footer.layout(0, h, w, h + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drag != 0 || startDrag(ev.getY())) {
                    float dy = (ev.getY() - downY) * DRAG_RATE;
                    float maxUp = footer == null ? 0 : -2 * footer.getHeight();
                    setOffset(drag > 0 ? Math.max(0, dy) : Math.max(maxUp, Math.min(0, dy)));
                    if (drag < 0) {
                        footer.onMove((int) offset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return true;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop: down when the target is at its
     * top, up when it is at its end and loading more is possible.
     */
    private boolean startDrag(float y) {
        if (status != IDLE || target == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) {
            drag = 1;
        } else if (dy < -touchSlop && canLoadMore() && !target.canScrollVertically(1)) {
            drag = -1;
            footer.onPrepare();
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && footer != null && loadMoreListener != null;
    }

    private void release() {
        if (drag > 0 && offset >= refreshTrigger) {
            setRefreshing(true);
        } else if (drag < 0 && -offset >= footer.getHeight()) {
            footer.onRelease();
            setLoadingMore(true);
        } else if (drag != 0) {
            animateTo(0, completeDuration, drag < 0 ? footer : null);
        }
        drag = 0;
    }

    private void setOffset(float value) {
        offset = value;
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(0, offset));
        }
    }

    /** Moves the target to the offset; a footer given is reset when it gets there. */
    private void animateTo(float to, int duration, final SwipeLoadMoreFooterLayout reset) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (reset != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    reset.onReset();
                }
            });
        }
        animator.start();
    }

    /**
     * true starts a refresh (as a pull released past the trigger does) and calls the refresh
     * listener; false ends it and slides the target back.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && status != REFRESHING) {
            if (status == LOADING_MORE) {
                footer.onReset();
            }
            status = REFRESHING;
            animateTo(refreshTrigger, 200, null);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (!refreshing && status == REFRESHING) {
            status = IDLE;
            animateTo(0, completeDuration, null);
        }
    }

    /**
     * true starts loading the next page and calls the load-more listener; false tells the footer
     * it is complete and slides it back out of view.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && status == IDLE && canLoadMore()) {
            status = LOADING_MORE;
            footer.onLoadMore();
            animateTo(-footer.getHeight(), 200, null);
            loadMoreListener.onLoadMore();
        } else if (!loadingMore && status == LOADING_MORE) {
            status = IDLE;
            footer.onComplete();
            animateTo(0, completeDuration, footer);
        }
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** How long, in ms, the target takes to slide back when a refresh or load ends. */
    public void setRefreshCompleteToDefaultScrollingDuration(int duration) {
        completeDuration = duration;
    }
}
