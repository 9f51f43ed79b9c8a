/*
 * Debounced click listener holding a binder and a target; each click that
 * DebouncingOnClickListener lets through is passed to the target's Click method along with the
 * clicked view.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InvitationCodeActivity$$ViewBinder$1 extends DebouncingOnClickListener
{


  final InvitationCodeActivity$$ViewBinder binder;

  final InvitationCodeActivity target;

  InvitationCodeActivity$$ViewBinder$1(InvitationCodeActivity$$ViewBinder binder, InvitationCodeActivity target)
  {
    super();
    this.binder = binder;
    this.target = target;
  }

  public void doClick(View view)
  {
    target.Click(view);
  }
}
