/*
 * Attaches one debounced click listener to each of the two fault buttons. Both call
 * DriveHintActivity.Click, which tells them apart by view id, and unbind is empty because no view
 * is kept in a field.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class DriveHintActivity$$ViewBinder<T extends com.melratra.ucar.activity.DriveHintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagebutton_usualfault, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imagebutton_seriousfault, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
