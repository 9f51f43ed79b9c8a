/*
 * Binds the wallet screen's views to a PurseActiviy instance. The withdraw and bound rows are
 * stored and given debouncing listeners that call target.Click. The score and money text views are
 * only stored. unbind nulls all four fields.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PurseActiviy$$ViewBinder<T extends com.melratra.ucar.activity.PurseActiviy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails, naming this description, if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.purse_withdraw, "field 'purse_withdraw' and method 'Click'");
    target.purse_withdraw = finder.castView(view, R.id.purse_withdraw, "field 'purse_withdraw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.purse_bound, "field 'purse_bound' and method 'Click'");
    target.purse_bound = finder.castView(view, R.id.purse_bound, "field 'purse_bound'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // These views only show values, so they get no listener.
    view = finder.findRequiredView(source, R.id.purse_score, "field 'purse_score'");
    target.purse_score = finder.castView(view, R.id.purse_score, "field 'purse_score'");
    view = finder.findRequiredView(source, R.id.purse_money, "field 'purse_money'");
    target.purse_money = finder.castView(view, R.id.purse_money, "field 'purse_money'");
  }

  @Override
  public void unbind(T target) {
    target.purse_withdraw = null;
    target.purse_bound = null;
    target.purse_score = null;
    target.purse_money = null;
  }
}
