/*
 * Attaches debounced click listeners to two layout rows of a PassWordSetActivity, and both call
 * target.Click with the tapped view. No views are stored on the target, so unbind has nothing to
 * clear and is empty.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PassWordSetActivity$$ViewBinder<T extends PassWordSetActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_new_password, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.Click(p0);
        }
      });
    // The view variable is reused for the second row, and Click can tell the two rows apart only
    // by the view it receives.
    view = (View) finder.findRequiredView(source, R.id.ll_forget_password, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.Click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
  }
}
