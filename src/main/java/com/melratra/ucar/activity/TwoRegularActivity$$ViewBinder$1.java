/*
 * Click listener that passes each debounced tap on a bound view to TwoRegularActivity.Click,
 * keeping the binder and target it was built with.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TwoRegularActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final TwoRegularActivity$$ViewBinder binder;

  final TwoRegularActivity target;

  TwoRegularActivity$$ViewBinder$1(TwoRegularActivity$$ViewBinder binder, TwoRegularActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override public void doClick(View p0) {
    target.Click(p0);
  }
}
