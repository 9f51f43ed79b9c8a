/*
 * Binds the order list and its pull-to-refresh container of an OrderActivity, casting them to
 * PullableListView and PullToRefreshLayout, and nulls both in unbind. castView throws
 * IllegalStateException naming the field if either view in the layout has another type, and
 * findRequiredView does the same for a missing id.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lv_order'");
    target.lv_order = (PullableListView) finder.castView(view, R.id.lv_order, "field 'lv_order'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
  }

  @Override public void unbind(T target) {
    target.lv_order = null;
    target.refresh_view = null;
  }
}
