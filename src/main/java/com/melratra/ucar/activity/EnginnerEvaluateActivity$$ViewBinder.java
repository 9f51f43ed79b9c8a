/*
 * Connects the evaluation screen's layout views to the matching fields of the activity and sends
 * taps on the submit button to its onClick method. unbind clears those fields again. bind needs
 * the layout already set on source, because each lookup requires its view to exist.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

/**
 * Assigns the activity's view fields directly. That works only because those fields are not
 * private and this class is in the same package.
 */
public class EnginnerEvaluateActivity$$ViewBinder<T extends EnginnerEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the quoted description if the id is
   * missing from source. It is then cast to the field's declared type before assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_evaluateList, "field 'lv_evaluateList'");
    target.lv_evaluateList = finder.castView(view, R.id.lv_evaluateList, "field 'lv_evaluateList'");
    view = finder.findRequiredView(source, R.id.tv_Evaluate_repairName, "field 'tv_Evaluate_repairName'");
    target.tv_Evaluate_repairName = finder.castView(view, R.id.tv_Evaluate_repairName, "field 'tv_Evaluate_repairName'");
    view = finder.findRequiredView(source, R.id.tv_Evaluate_content, "field 'tv_Evaluate_content'");
    target.tv_Evaluate_content = finder.castView(view, R.id.tv_Evaluate_content, "field 'tv_Evaluate_content'");
    view = finder.findRequiredView(source, R.id.rb_Evaluate_stars, "field 'rb_Evaluate_stars'");
    target.rb_Evaluate_stars = finder.castView(view, R.id.rb_Evaluate_stars, "field 'rb_Evaluate_stars'");
    view = finder.findRequiredView(source, R.id.tv_Evaluate_totalOrder, "field 'tv_Evaluate_totalOrder'");
    target.tv_Evaluate_totalOrder = finder.castView(view, R.id.tv_Evaluate_totalOrder, "field 'tv_Evaluate_totalOrder'");
    view = finder.findRequiredView(source, R.id.iv_Evaluate_avatar, "field 'iv_Evaluate_avatar'");
    target.iv_Evaluate_avatar = finder.castView(view, R.id.iv_Evaluate_avatar, "field 'iv_Evaluate_avatar'");
    // The submit button is the only view that also gets a listener, so its description names both
    // the field and the method it serves.
    view = finder.findRequiredView(source, R.id.btn_submitEvaluate, "field 'btn_submitEvaluate' and method 'onClick'");
    target.btn_submitEvaluate = finder.castView(view, R.id.btn_submitEvaluate, "field 'btn_submitEvaluate'");
    // The debouncing listener ignores repeat taps that come in quick succession, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb2_ordermessage_stars, "field 'rb2_ordermessage_stars'");
    target.rb2_ordermessage_stars = finder.castView(view, R.id.rb2_ordermessage_stars, "field 'rb2_ordermessage_stars'");
    // The layout id and the field name differ here, and the description uses the field name.
    view = finder.findRequiredView(source, R.id.edt_Evaluate_gradeContent, "field 'edt_gradeContent'");
    target.edt_gradeContent = finder.castView(view, R.id.edt_Evaluate_gradeContent, "field 'edt_gradeContent'");
    view = finder.findRequiredView(source, R.id.tv_evalute_describe, "field 'tv_evalute_describe'");
    target.tv_evalute_describe = finder.castView(view, R.id.tv_evalute_describe, "field 'tv_evalute_describe'");
  }

  /**
   * Nulls every field set in bind; the click listener stays attached to the button view itself.
   */
  @Override public void unbind(T target) {
    target.lv_evaluateList = null;
    target.tv_Evaluate_repairName = null;
    target.tv_Evaluate_content = null;
    target.rb_Evaluate_stars = null;
    target.tv_Evaluate_totalOrder = null;
    target.iv_Evaluate_avatar = null;
    target.btn_submitEvaluate = null;
    target.rb2_ordermessage_stars = null;
    target.edt_gradeContent = null;
    target.tv_evalute_describe = null;
  }
}
