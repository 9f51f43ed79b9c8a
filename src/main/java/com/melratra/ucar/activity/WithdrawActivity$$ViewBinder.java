/*
 * Binds WithdrawActivity's views by id: the balance text view and the income list go into the
 * target's fields, and clicks on the purse_income view are routed to the target's Click method.
 * unbind clears the two field references, but the click listener stays attached to the view.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class WithdrawActivity$$ViewBinder<T extends com.melratra.ucar.activity.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d_purse_money, "field 'd_purse_money'");
    target.d_purse_money = finder.castView(view, R.id.d_purse_money, "field 'd_purse_money'");
    view = finder.findRequiredView(source, R.id.purse_income_list, "field 'purse_income_list'");
    target.purse_income_list = finder.castView(view, R.id.purse_income_list, "field 'purse_income_list'");
    // The view is looked up only so a listener can be attached to it. The debouncing listener
    // drops rapid repeat clicks before they reach Click.
    view = finder.findRequiredView(source, R.id.purse_income, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.d_purse_money = null;
    target.purse_income_list = null;
  }
}
