/*
 * Footer for SwipeToLoadLayout's pull-up loading that swaps its text, spinner and success tick as
 * the layout reports each phase. Child views are bound in onFinishInflate, so it must be inflated
 * from XML containing tvLoadMore, ivSuccess and progressbar before any callback runs. The phases
 * arrive as onPrepare, repeated onMove calls, onLoadMore, onComplete, then onReset.
 */
package com.melratra.ucar.utils.widget.pullToRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.melratra.ucar.utils.R;

/**
 * Desc: 底部上拉加载更多的 footer 视图
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout{
    private TextView tvLoadMore;
    private ImageView progressBar;
    private int mFooterHeight;

    private ImageView ivSuccess;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The release threshold reuses the refresh header height dimension.
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.utils_refresh_header_height);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ImageView) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        ivSuccess.setVisibility(View.GONE);

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Once loading is complete, moves during scroll-back are ignored, so the completion text
        // and tick stay visible.
        if (!isComplete) {
            ivSuccess.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // y is negative when the footer is pulled up. With a 100 px threshold, y = -120 gives
            // 120 ≥ 100 and shows the release prompt, while y = -60 keeps the pull prompt.
            if (-y >= mFooterHeight) {
                tvLoadMore.setText("松开加载更多...");
            } else {
                tvLoadMore.setText("上拉加载下一页...");
            }
        }
    }

    @Override
    public void onLoadMore() {
        tvLoadMore.setText("正在加载...");
        progressBar.setVisibility(View.VISIBLE);

        // Clearing first restarts the spin from 0 degrees.
        progressBar.clearAnimation();
        RotateAnimation mRotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // The spinner makes two full turns every 1200 ms, linearly, restarting forever until
        // onComplete clears it.
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mRotateAnimation.setRepeatMode(ValueAnimator.RESTART);
        progressBar.startAnimation(mRotateAnimation);


    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        progressBar.clearAnimation();
        progressBar.setVisibility(GONE);

        ivSuccess.setVisibility(VISIBLE);
        tvLoadMore.setText("加载完成");
    }

    @Override
    public void onReset() {
        ivSuccess.setVisibility(GONE);
    }
}
