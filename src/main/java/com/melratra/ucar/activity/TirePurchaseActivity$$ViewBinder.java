/*
 * Connects the tire purchase screen's layout to the activity's fields. bind looks up each required
 * view by id and casts it into the matching field of the target. On the plus and minus buttons,
 * the two selector rows and the confirm button it also installs a listener that forwards to
 * target.Click. unbind nulls the same ten fields. bind must run after the layout is set, because
 * findRequiredView throws when a required view is absent.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class TirePurchaseActivity$$ViewBinder<T extends TirePurchaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each lookup only shows up in the error raised when a view
   * is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_purchaseSuit_suitName, "field 'tv_suitName'");
    target.tv_suitName = finder.castView(view, R.id.tv_purchaseSuit_suitName, "field 'tv_suitName'");
    view = finder.findRequiredView(source, R.id.tv_purchaseSuit_plus, "field 'tv_suit_plus' and method 'Click'");
    target.tv_suit_plus = finder.castView(view, R.id.tv_purchaseSuit_plus, "field 'tv_suit_plus'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap does not run Click twice, for example adding two to the
    // count.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_purchaseSuit_minus, "field 'tv_suit_minus' and method 'Click'");
    target.tv_suit_minus = finder.castView(view, R.id.tv_purchaseSuit_minus, "field 'tv_suit_minus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    // The count label gets no listener; Click reads and rewrites its text as the current count.
    view = finder.findRequiredView(source, R.id.tv_purchaseSuit_number, "field 'tv_suit_result'");
    target.tv_suit_result = finder.castView(view, R.id.tv_purchaseSuit_number, "field 'tv_suit_result'");
    view = finder.findRequiredView(source, R.id.tire_type, "field 'tire_type' and method 'Click'");
    target.tire_type = finder.castView(view, R.id.tire_type, "field 'tire_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tire_figure, "field 'tire_figure' and method 'Click'");
    target.tire_figure = finder.castView(view, R.id.tire_figure, "field 'tire_figure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    // The two selection labels are bound without listeners; they only display the chosen pattern
    // and model/brand.
    view = finder.findRequiredView(source, R.id.select_figure, "field 'select_figure'");
    target.select_figure = finder.castView(view, R.id.select_figure, "field 'select_figure'");
    view = finder.findRequiredView(source, R.id.select_type, "field 'select_type'");
    target.select_type = finder.castView(view, R.id.select_type, "field 'select_type'");
    view = finder.findRequiredView(source, R.id.btn_tirePurchase_sure, "field 'btn_tireP_sure' and method 'Click'");
    target.btn_tireP_sure = finder.castView(view, R.id.btn_tirePurchase_sure, "field 'btn_tireP_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.Click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tirepurchase_allFee, "field 'tv_tirepurchase_allFee'");
    target.tv_tirepurchase_allFee = finder.castView(view, R.id.tv_tirepurchase_allFee, "field 'tv_tirepurchase_allFee'");
  }

  /**
   * Clears exactly the fields bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tv_suitName = null;
    target.tv_suit_plus = null;
    target.tv_suit_minus = null;
    target.tv_suit_result = null;
    target.tire_type = null;
    target.tire_figure = null;
    target.select_figure = null;
    target.select_type = null;
    target.btn_tireP_sure = null;
    target.tv_tirepurchase_allFee = null;
  }
}
