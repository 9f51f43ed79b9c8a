/*
 * Binds a NewPassWordActivity. An input field and a button are stored on the target, and that
 * button plus a second view each forward debounced clicks to the same Click method. unbind clears
 * the two fields; both listeners stay on their views.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class NewPassWordActivity$$ViewBinder<T extends NewPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_new_pass_word, "field 'edt_new_pass_word'");
    target.edt_new_pass_word = (EditText) finder.castView(view, R.id.edt_new_pass_word, "field 'edt_new_pass_word'");
    // This view is both a field and a click source, so one lookup serves the cast and the
    // listener. Click receives the clicked view, which lets it tell this button from the one bound
    // below.
    view = finder.findRequiredView(source, R.id.btn_new_pass_word, "field 'btn_new_pass_word' and method 'Click'");
    target.btn_new_pass_word = (Button) finder.castView(view, R.id.btn_new_pass_word, "field 'btn_new_pass_word'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_password_next, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_new_pass_word = null;
    target.btn_new_pass_word = null;
  }
}
