/*
 * Binds ExchangeActivity's four view fields from source and clears them in unbind. The
 * exchange_sure view also gets a debouncing click listener that forwards each click to
 * target.Click.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class ExchangeActivity$$ViewBinder<T extends com.melratra.ucar.activity.ExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exchange_score, "field 'exchange_score'");
    target.exchange_score = finder.castView(view, R.id.exchange_score, "field 'exchange_score'");
    view = finder.findRequiredView(source, R.id.exchange_money, "field 'exchange_money'");
    target.exchange_money = finder.castView(view, R.id.exchange_money, "field 'exchange_money'");
    // findRequiredView fails with this description if the id is absent; it names both the field
    // and the Click method that this view backs.
    view = finder.findRequiredView(source, R.id.exchange_sure, "field 'exchange_sure' and method 'Click'");
    target.exchange_sure = finder.castView(view, R.id.exchange_sure, "field 'exchange_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_score, "field 'all_score'");
    target.all_score = finder.castView(view, R.id.all_score, "field 'all_score'");
  }

  /**
   * Only the fields are cleared; the click listener on exchange_sure stays set.
   */
  @Override public void unbind(T target) {
    target.exchange_score = null;
    target.exchange_money = null;
    target.exchange_sure = null;
    target.all_score = null;
  }
}
