/*
 * Binds a PurseActivity. Five text views are stored on the target, and five layout rows each
 * forward debounced clicks to the single target.Click method. unbind nulls the five text fields
 * only; the rows are never held as fields and keep their listeners.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PurseActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.PurseActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are bound first and listeners after. A missing id at any step throws from
    // findRequiredView and stops bind, so no listener is attached if a text view is absent.
    view = finder.findRequiredView(source, R.id.tv_bank_number, "field 'tv_bank_number'");
    target.tv_bank_number = finder.castView(view, R.id.tv_bank_number, "field 'tv_bank_number'");
    view = finder.findRequiredView(source, R.id.tv_total_rewardAmount, "field 'tv_total_rewardAmount'");
    target.tv_total_rewardAmount = finder.castView(view, R.id.tv_total_rewardAmount, "field 'tv_total_rewardAmount'");
    view = finder.findRequiredView(source, R.id.tv_all_score, "field 'tv_all_score'");
    target.tv_all_score = finder.castView(view, R.id.tv_all_score, "field 'tv_all_score'");
    view = finder.findRequiredView(source, R.id.tv_purse_available_score, "field 'tv_purse_available_score'");
    target.tv_purse_available_score = finder.castView(view, R.id.tv_purse_available_score, "field 'tv_purse_available_score'");
    view = finder.findRequiredView(source, R.id.tv_purse_unavailable_score, "field 'tv_purse_unavailable_score'");
    target.tv_purse_unavailable_score = finder.castView(view, R.id.tv_purse_unavailable_score, "field 'tv_purse_unavailable_score'");
    // All five rows share one handler, so Click receives the tapped row and can branch on its id,
    // for example ll_select_bank versus ll_purse_details_view.
    view = finder.findRequiredView(source, R.id.ll_purse_available_points, "method 'Click'");
    // Each row gets its own DebouncingOnClickListener instance, but they consult shared debounce
    // state. A tap on one row that arrives before the re-enable step queued by a tap on another
    // row has run is dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_purse_unavailable_points, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_purse_details_view, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_purse_balance_withdrawal, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_select_bank, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the text views are cleared. The rows' listeners still capture target until the views
    // themselves are released.
    target.tv_bank_number = null;
    target.tv_total_rewardAmount = null;
    target.tv_all_score = null;
    target.tv_purse_available_score = null;
    target.tv_purse_unavailable_score = null;
  }
}
