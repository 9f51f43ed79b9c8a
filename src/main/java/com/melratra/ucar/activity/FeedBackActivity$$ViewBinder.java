/*
 * Binds the feedback text field and the submit button of FeedBackActivity, and routes clicks on
 * the button to the activity's click method. The button id's failure description names both the
 * field and the method, since both depend on it. Unbind nulls the two fields.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_feedBack_content, "field 'edt_feedBack_content'");
    target.edt_feedBack_content = finder.castView(view, R.id.edt_feedBack_content, "field 'edt_feedBack_content'");
    view = finder.findRequiredView(source, R.id.btn_feedback_submit, "field 'btn_feedback_submit' and method 'click'");
    target.btn_feedback_submit = finder.castView(view, R.id.btn_feedback_submit, "field 'btn_feedback_submit'");
    // DebouncingOnClickListener ignores a second click posted before the first has been handled,
    // so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_feedBack_content = null;
    target.btn_feedback_submit = null;
  }
}
