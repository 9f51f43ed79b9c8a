/*
 * Wraps a SwipeToLoadLayout around a RecyclerView so callers can set the adapter and listeners and
 * drive the refresh and load-more states through one view. The constructor inflates
 * utils_widget_list into this frame, finds both children, installs a vertical LinearLayoutManager
 * and applies the utils_decoration attribute. Only the attribute-set constructor exists, so the
 * view is meant for XML layouts.
 */
package com.melratra.ucar.utils.widget.pullToRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.melratra.ucar.utils.R;

/**
 * 描述：集下拉刷新、上拉加载更多与 RecyclerView 于一体的 View
 */
public class PullToRefreshListView extends FrameLayout {
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView swipe_target;

    private Context mContext;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.utils_widget_list, this);
        swipeToLoadLayout = ((SwipeToLoadLayout) view.findViewById(R.id.swipeToLoad));
        // swipe_target is looked up inside swipeToLoadLayout. The layout must contain both ids, or
        // later calls hit a null field.
        swipe_target = (RecyclerView) swipeToLoadLayout
                .findViewById(R.id.swipe_target);
        // Sets the library's refresh-complete-to-default scrolling duration to 300 ms.
        swipeToLoadLayout
                .setRefreshCompleteToDefaultScrollingDuration(300);
        swipe_target.setLayoutManager(new LinearLayoutManager(context));

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.utils_pullListView);
        // The flag defaults to false, so no divider is added unless the XML attribute asks for
        // one.
        boolean isDecoration = mTypedArray.getBoolean(R.styleable.utils_pullListView_utils_decoration, false);
        setDecoration(isDecoration);
        mTypedArray.recycle();
    }

    /**
     * 刷新时 自动滚动到第一个位置 并 开始刷新
     */
    public void setRefreshing() {
        // Scrolling to position 0 first means the list is at its top when the refresh state
        // starts.
        swipe_target.scrollToPosition(0);
        swipeToLoadLayout.setRefreshing(true);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        swipe_target.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        swipeToLoadLayout.setOnRefreshListener(onRefreshListener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        swipeToLoadLayout.setOnLoadMoreListener(onLoadMoreListener);
    }

    public void close() {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
    }

    public void closeLoadingMore() {
        swipeToLoadLayout.setLoadingMore(false);
    }

    public void closeRefreshing() {
        swipeToLoadLayout.setRefreshing(false);
    }

    public boolean isRefreshing() {
        return swipeToLoadLayout.isRefreshing();
    }

    /*
    * 是否开启上拉加载更多
    *
    * */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        swipeToLoadLayout.setLoadMoreEnabled(loadMoreEnabled);
    }

    /**
     * 是否添加列表的分隔线
     *
     * @param isDecoration false:没有分隔线  true：有分隔线
     */
    public void setDecoration(boolean isDecoration) {
        // Each true call adds one more divider decoration, and false never removes a divider that
        // was already added.
        if (isDecoration)
            swipe_target.addItemDecoration(
                    new DividerItemDecoration(mContext));
    }
}
