/*
 * Connects the password-change screen's three input fields to the target and attaches a debounced
 * listener to the save view that forwards taps to target.Click. unbind clears the three fields.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PasswordUpdateActivity$$ViewBinder<T extends com.melratra.ucar.activity.PasswordUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the id is missing, before any field is
    // cast.
    view = finder.findRequiredView(source, R.id.update_new_again, "field 'update_new_again'");
    target.update_new_again = finder.castView(view, R.id.update_new_again, "field 'update_new_again'");
    view = finder.findRequiredView(source, R.id.update_old, "field 'update_old'");
    target.update_old = finder.castView(view, R.id.update_old, "field 'update_old'");
    view = finder.findRequiredView(source, R.id.update_new, "field 'update_new'");
    target.update_new = finder.castView(view, R.id.update_new, "field 'update_new'");
    // The save view is never stored in a field, only given a listener, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.update_save, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.update_new_again = null;
    target.update_old = null;
    target.update_new = null;
  }
}
