/*
 * Looks up four views in OrderFragemnt's layout (a title, a list, a pull-to-refresh container and
 * a background) and stores them in its fields; unbind nulls the same four. No click handlers are
 * attached here.
 */
package com.melratra.ucar.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class OrderFragemnt$$ViewBinder<T extends OrderFragemnt> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView is generic, so the field's declared type picks the target class; if the view in
        // the layout has a different class, ButterKnife throws and names the field from this
        // string.
        view = finder.findRequiredView(source, R.id.title_name, "field 'title_name'");
        target.title_name = finder.castView(view, R.id.title_name, "field 'title_name'");
        view = finder.findRequiredView(source, R.id.lv_more_order, "field 'lv_more_order'");
        target.lv_more_order = finder.castView(view, R.id.lv_more_order, "field 'lv_more_order'");
        view = finder.findRequiredView(source, R.id.refresh_fragment, "field 'refresh_fragment'");
        target.refresh_fragment = finder.castView(view, R.id.refresh_fragment, "field 'refresh_fragment'");
        view = finder.findRequiredView(source, R.id.default_bg, "field 'default_bg'");
        target.default_bg = finder.castView(view, R.id.default_bg, "field 'default_bg'");
    }

    @Override public void unbind(T target) {
        target.title_name = null;
        target.lv_more_order = null;
        target.refresh_fragment = null;
        target.default_bg = null;
    }
}
