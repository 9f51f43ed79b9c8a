/*
 * Binds the password input field of an UnwrapBankActivity and routes taps on the view with id
 * btn_password_inputviews to the screen's Click(View); that button is not kept in a field.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class UnwrapBankActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.UnwrapBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_password_inputviews, "field 'edt_password_inputviews'");
    target.edt_password_inputviews = finder.castView(view, R.id.edt_password_inputviews, "field 'edt_password_inputviews'");
    view = finder.findRequiredView(source, R.id.btn_password_inputviews, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
  }

  /**
   * Only the input field is cleared; the button's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.edt_password_inputviews = null;
  }
}
