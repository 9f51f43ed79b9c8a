package com.melratra.ucar.view.RefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that is refreshed from its head and loads more from its foot: a tap on the head line
 * asks the listener to refresh, a tap on the foot line (when loading more is on) to load more.
 */
public class XListView extends ListView {

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = line(context, "点击刷新");
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text changes only when a listener will answer; the listener must call
                // stopRefresh to restore it.
                if (listener != null) {
                    header.setText("正在刷新...");
                    listener.onRefresh();
                }
            }
        });
        // The header is added in the constructor, before any adapter, as older platforms require.
        // It is not selectable.
        addHeaderView(header, null, false);
        footer = line(context, "查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must call stopLoadMore to restore the foot text.
                if (listener != null) {
                    footer.setText("正在加载...");
                    listener.onLoadMore();
                }
            }
        });
    }

    private static TextView line(Context context, String text) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, 24, 0, 24);
        line.setText(text);
        return line;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        // Checking the footer count keeps a repeated enable from adding the footer twice.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        } else if (!enable) {
            removeFooterView(footer);
        }
    }

    public void stopRefresh() {
        // With no refresh time ever set, the tap prompt comes back.
        header.setText(refreshTime.isEmpty() ? "点击刷新" : "最近更新：" + refreshTime);
    }

    public void stopLoadMore() {
        footer.setText("查看更多");
    }

    public void setRefreshTime(String time) {
        // The time is kept so that a later stopRefresh shows it again.
        refreshTime = time;
        header.setText("最近更新：" + time);
    }

    /** What the list asks for: a refresh from the head, more from the foot. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
