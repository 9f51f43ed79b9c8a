/*
 * Debounced click listener that forwards each accepted click to AddTruckActivity.onClick, so rapid
 * repeat taps are dropped before they reach the activity.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddTruckActivityClickListener extends DebouncingOnClickListener {
  final AddTruckActivity$$ViewBinder binder;
  final AddTruckActivity activity;

  AddTruckActivityClickListener(AddTruckActivity$$ViewBinder binder,
      AddTruckActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onClick(p0);
  }
}
