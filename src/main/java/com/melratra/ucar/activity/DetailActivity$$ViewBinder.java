/*
 * Binds DetailActivity's detail_list field and sends clicks on the detail_discuss view to its
 * Click method through a debounced listener; unbind clears only the list field, since the
 * clickable view is not stored.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class DetailActivity$$ViewBinder<T extends com.melratra.ucar.activity.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_list, "field 'detail_list'");
    target.detail_list = finder.castView(view, R.id.detail_list, "field 'detail_list'");
    view = finder.findRequiredView(source, R.id.detail_discuss, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.detail_list = null;
  }
}
