/*
 * Debouncing click listener that forwards each accepted click on a PurseActiviy view to its Click
 * method.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PurseActivityClickListener extends DebouncingOnClickListener {
  private final PurseActiviy$$ViewBinder binder;
  private final PurseActiviy target;

  public PurseActivityClickListener(PurseActiviy$$ViewBinder binder, PurseActiviy target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.Click(view);
  }
}
