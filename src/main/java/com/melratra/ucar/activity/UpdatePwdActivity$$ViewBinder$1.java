/*
 * Click listener that passes each debounced tap on a bound view to UpdatePwdActivity.Click,
 * keeping the binder and target it was built with.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdatePwdActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final UpdatePwdActivity$$ViewBinder binder;

  final UpdatePwdActivity target;

  UpdatePwdActivity$$ViewBinder$1(UpdatePwdActivity$$ViewBinder binder, UpdatePwdActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.Click(p0);
  }
}
