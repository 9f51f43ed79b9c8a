/*
 * Connects a PasswordPopWindow to its views. bind looks each one up by id in the source and stores
 * it in the matching target field. It sends clicks on the OK button, the cancel button and both
 * price lines to the target's Click method, which tells them apart by the view passed. unbind
 * clears those five fields.
 */
package com.melratra.ucar.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PasswordPopWindow$$ViewBinder<T extends com.melratra.ucar.widget.PasswordPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, which names the field, when the id is not in
    // the source, so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edt_password'");
    target.edt_password = finder.castView(view, R.id.edt_password, "field 'edt_password'");
    view = finder.findRequiredView(source, R.id.btn_password_ok, "field 'btn_password_ok' and method 'Click'");
    target.btn_password_ok = finder.castView(view, R.id.btn_password_ok, "field 'btn_password_ok'");
    // Taps that come before the previous tap's click has been handled are dropped, so a quick
    // double tap calls Click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_password_cancel, "field 'btn_password_cancel' and method 'Click'");
    target.btn_password_cancel = finder.castView(view, R.id.btn_password_cancel, "field 'btn_password_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.price_line, "field 'price_line' and method 'Click'");
    target.price_line = finder.castView(view, R.id.price_line, "field 'price_line'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.price_line1, "field 'price_line1' and method 'Click'");
    target.price_line1 = finder.castView(view, R.id.price_line1, "field 'price_line1'");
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
   * Dropping the references means the window's views are no longer reached through the target, and
   * bind must run again before these fields are used.
   */
  @Override public void unbind(T target) {
    target.edt_password = null;
    target.btn_password_ok = null;
    target.btn_password_cancel = null;
    target.price_line = null;
    target.price_line1 = null;
  }
}
