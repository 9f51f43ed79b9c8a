/*
 * Binds BoundActivity's score text and list fields and routes clicks on the convert button to its
 * Click method through a debounced listener.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class BoundActivity$$ViewBinder<T extends com.melratra.ucar.activity.BoundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d_purse_score, "field 'd_purse_score'");
    target.d_purse_score = finder.castView(view, R.id.d_purse_score, "field 'd_purse_score'");
    view = finder.findRequiredView(source, R.id.purse_convert_list, "field 'purse_convert_list'");
    target.purse_convert_list = finder.castView(view, R.id.purse_convert_list, "field 'purse_convert_list'");
    // This view is looked up only to attach the listener and is not kept in a field, so unbind has
    // nothing to clear for it; the listener stays attached to the view.
    view = finder.findRequiredView(source, R.id.purse_convert, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.d_purse_score = null;
    target.purse_convert_list = null;
  }
}
