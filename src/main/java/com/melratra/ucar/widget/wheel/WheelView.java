/*
 * Shows every adapter item as a row in a vertical list and highlights the row at currentItem. fill
 * rebuilds all rows whenever the adapter is set or reports a change. A tap on a row calls
 * setCurrentItem between start and finish calls to the scrolling listeners. Only a real change of
 * item reaches the changing listeners, with the old and new index.
 */
package com.melratra.ucar.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melratra.ucar.widget.wheel.adaoters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one item among its adapter's items: the items stand one under another, a touch on
 * one makes it the current item (marked), and the listeners hear of the change.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Refills the rows whenever the registered adapter reports that its data changed.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregistering first keeps a replaced adapter's changes from rebuilding this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The first item becomes current without telling the changing listeners.
        currentItem = 0;
        fill();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // A missing adapter, an out-of-range index and the index already current are ignored, so
        // listeners hear only of real moves.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        mark();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void fill() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            // No view is reused: every refill creates each row anew.
            View item = viewAdapter.getItem(i, null, this);
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scroll listeners hear start and finish even when the tapped row is already
                    // current and nothing changes.
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                    setCurrentItem(index);
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            });
            addView(item);
        }
        mark();
    }

    private void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            // The current row gets a light grey background and the others none; an index past the
            // last row marks nothing.
            getChildAt(i).setBackgroundColor(i == currentItem ? Color.rgb(0xDD, 0xDD, 0xDD) : Color.TRANSPARENT);
        }
    }
}
