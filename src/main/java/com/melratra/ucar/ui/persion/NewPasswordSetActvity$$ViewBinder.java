/*
 * Binds a NewPasswordSetActvity. The PasswordInputView is stored in edt_password_inputview, and a
 * debounced listener on btn_new_password_next calls target.Click. unbind clears only the input
 * field, because the button is not kept as a field.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PasswordInputView;

public class NewPasswordSetActvity$$ViewBinder<T extends NewPasswordSetActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_password_inputview, "field 'edt_password_inputview'");
    target.edt_password_inputview = (PasswordInputView) finder.castView(view, R.id.edt_password_inputview, "field 'edt_password_inputview'");
    // The button's lookup is still required, so the layout must contain it even though no field
    // holds it.
    view = finder.findRequiredView(source, R.id.btn_new_password_next, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_password_inputview = null;
  }
}
