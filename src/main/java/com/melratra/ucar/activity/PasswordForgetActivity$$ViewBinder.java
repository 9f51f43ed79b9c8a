/*
 * Connects the forgot-password screen's views to its fields. bind looks up each required id in the
 * source and casts it into the matching field of the target. It also attaches a debounced listener
 * to the get-code button that forwards taps to target.onClick. unbind later clears the same five
 * fields, so the target no longer holds the views.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PasswordForgetActivity$$ViewBinder<T extends com.melratra.ucar.activity.PasswordForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed id breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.edt_forget_phonenumber, "field 'edt_forget_phonenumber'");
    target.edt_forget_phonenumber = finder.castView(view, R.id.edt_forget_phonenumber, "field 'edt_forget_phonenumber'");
    view = finder.findRequiredView(source, R.id.edt_forget_code, "field 'edt_forget_code'");
    target.edt_forget_code = finder.castView(view, R.id.edt_forget_code, "field 'edt_forget_code'");
    view = finder.findRequiredView(source, R.id.edt_forget_newpwd, "field 'edt_forget_newpwd'");
    target.edt_forget_newpwd = finder.castView(view, R.id.edt_forget_newpwd, "field 'edt_forget_newpwd'");
    view = finder.findRequiredView(source, R.id.btn_forget_get_code, "field 'btn_forget_get_code' and method 'onClick'");
    target.btn_forget_get_code = finder.castView(view, R.id.btn_forget_get_code, "field 'btn_forget_get_code'");
    // The listener goes on the view just cast into btn_forget_get_code, and the debouncing base
    // filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_forget_againpwd, "field 'edt_forget_againpwd'");
    target.edt_forget_againpwd = finder.castView(view, R.id.edt_forget_againpwd, "field 'edt_forget_againpwd'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays attached to the view.
    target.edt_forget_phonenumber = null;
    target.edt_forget_code = null;
    target.edt_forget_newpwd = null;
    target.btn_forget_get_code = null;
    target.edt_forget_againpwd = null;
  }
}
