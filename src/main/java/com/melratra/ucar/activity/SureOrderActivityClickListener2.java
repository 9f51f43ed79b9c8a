/*
 * Forwards each click that the debouncing base class lets through to SureOrderActivity's Click
 * method with the clicked view, holding the binder and activity given to its constructor.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SureOrderActivityClickListener2 extends DebouncingOnClickListener {
  private final SureOrderActivity$$ViewBinder binder;

  private final SureOrderActivity activity;

  SureOrderActivityClickListener2(SureOrderActivity$$ViewBinder binder, SureOrderActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.Click(p0);
  }
}
