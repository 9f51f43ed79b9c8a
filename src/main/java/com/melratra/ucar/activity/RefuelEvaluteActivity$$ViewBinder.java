/*
 * Wires the refuel evaluation screen's views to its fields. bind looks up each view by resource id
 * in the source, casts it to the field's type and assigns it to the target. It also gives the
 * submit button a click handler that forwards to onClick, and unbind clears all ten fields. The
 * description strings only appear in the failure raised when a required view is missing or
 * mistyped.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class RefuelEvaluteActivity$$ViewBinder<T extends com.melratra.ucar.activity.RefuelEvaluteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops at the first missing id, because findRequiredView fails instead of returning
    // null, and every field after it then stays unset.
    view = finder.findRequiredView(source, R.id.refuel_evalute_name, "field 'refuel_evalute_name'");
    target.refuel_evalute_name = finder.castView(view, R.id.refuel_evalute_name, "field 'refuel_evalute_name'");
    view = finder.findRequiredView(source, R.id.refuel_Evaluate_stars, "field 'refuel_Evaluate_stars'");
    target.refuel_Evaluate_stars = finder.castView(view, R.id.refuel_Evaluate_stars, "field 'refuel_Evaluate_stars'");
    view = finder.findRequiredView(source, R.id.refuel_evalute_tyep, "field 'refuel_evalute_tyep'");
    target.refuel_evalute_tyep = finder.castView(view, R.id.refuel_evalute_tyep, "field 'refuel_evalute_tyep'");
    view = finder.findRequiredView(source, R.id.refuel_evalute_avatar, "field 'refuel_evalute_avatar'");
    target.refuel_evalute_avatar = finder.castView(view, R.id.refuel_evalute_avatar, "field 'refuel_evalute_avatar'");
    view = finder.findRequiredView(source, R.id.refuel_evaluateList, "field 'refuel_evaluateList'");
    target.refuel_evaluateList = finder.castView(view, R.id.refuel_evaluateList, "field 'refuel_evaluateList'");
    view = finder.findRequiredView(source, R.id.refuel_Evaluate_Content, "field 'refuel_Evaluate_Content'");
    target.refuel_Evaluate_Content = finder.castView(view, R.id.refuel_Evaluate_Content, "field 'refuel_Evaluate_Content'");
    view = finder.findRequiredView(source, R.id.refuel_evalute_totalOrder, "field 'refuel_evalute_totalOrder'");
    target.refuel_evalute_totalOrder = finder.castView(view, R.id.refuel_evalute_totalOrder, "field 'refuel_evalute_totalOrder'");
    view = finder.findRequiredView(source, R.id.refuel_submitEvaluate, "field 'refuel_submitEvaluate' and method 'onClick'");
    target.refuel_submitEvaluate = finder.castView(view, R.id.refuel_submitEvaluate, "field 'refuel_submitEvaluate'");
    // The debouncing listener swallows rapid repeat taps, so a quick double tap on the submit
    // button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refuel_evalute_ratingStars, "field 'refuel_evalute_ratingStars'");
    target.refuel_evalute_ratingStars = finder.castView(view, R.id.refuel_evalute_ratingStars, "field 'refuel_evalute_ratingStars'");
    view = finder.findRequiredView(source, R.id.tv_evalute_describe, "field 'tv_evalute_describe'");
    target.tv_evalute_describe = finder.castView(view, R.id.tv_evalute_describe, "field 'tv_evalute_describe'");
  }

  /**
   * After unbind every bound field is null, so anything that reads these views must do so between
   * bind and unbind.
   */
  @Override public void unbind(T target) {
    target.refuel_evalute_name = null;
    target.refuel_Evaluate_stars = null;
    target.refuel_evalute_tyep = null;
    target.refuel_evalute_avatar = null;
    target.refuel_evaluateList = null;
    target.refuel_Evaluate_Content = null;
    target.refuel_evalute_totalOrder = null;
    target.refuel_submitEvaluate = null;
    target.refuel_evalute_ratingStars = null;
    target.tv_evalute_describe = null;
  }
}
