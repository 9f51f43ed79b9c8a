/*
 * Forwards each click that the debouncing base class lets through to SelectInfoActivity's Click
 * method with the clicked view, holding the binder and activity given to its constructor.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectInfoActivityClickListener2 extends DebouncingOnClickListener {
  private final SelectInfoActivity$$ViewBinder binder;

  private final SelectInfoActivity activity;

  SelectInfoActivityClickListener2(SelectInfoActivity$$ViewBinder binder, 
      SelectInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.Click(p0);
  }
}
