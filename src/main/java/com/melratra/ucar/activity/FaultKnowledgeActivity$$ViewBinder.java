/*
 * Looks up the three views of FaultKnowledgeActivity by resource id, casts each to its field's
 * type and assigns it to the activity's package-visible field. findRequiredView fails when an id
 * is absent from the layout, so bind must run after setContentView. The description string names
 * the field in that failure message.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.melratra.ucar.R;

public class FaultKnowledgeActivity$$ViewBinder<T extends FaultKnowledgeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_faultdes, "field 'lv_faultdes'");
    target.lv_faultdes = finder.castView(view, R.id.lv_faultdes, "field 'lv_faultdes'");
    view = finder.findRequiredView(source, R.id.iv_lampdetail, "field 'iv_lampdetail'");
    target.iv_lampdetail = finder.castView(view, R.id.iv_lampdetail, "field 'iv_lampdetail'");
    view = finder.findRequiredView(source, R.id.tv_lampDetailTitle, "field 'tv_lampDetailTitle'");
    target.tv_lampDetailTitle = finder.castView(view, R.id.tv_lampDetailTitle, "field 'tv_lampDetailTitle'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views once the layout is torn down.
   */
  @Override public void unbind(T target) {
    target.lv_faultdes = null;
    target.iv_lampdetail = null;
    target.tv_lampDetailTitle = null;
  }
}
