/*
 * Looks up the list and pull-to-refresh layout of a RewordDetailActivity view tree and stores them
 * in the screen's fields; unbind clears both so the screen no longer holds the views.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class RewordDetailActivity$$ViewBinder<T extends RewordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, using the quoted text in its message, so bind
    // fails at once if the layout lacks either view.
    view = finder.findRequiredView(source, R.id.lv_reword_detail, "field 'lv_reword_detail'");
    target.lv_reword_detail = (PullableListView) finder.castView(view, R.id.lv_reword_detail, "field 'lv_reword_detail'");
    view = finder.findRequiredView(source, R.id.refresh_reword_detail, "field 'refresh_reword_detail'");
    target.refresh_reword_detail = (PullToRefreshLayout) finder.castView(view, R.id.refresh_reword_detail, "field 'refresh_reword_detail'");
  }

  @Override public void unbind(T target) {
    target.lv_reword_detail = null;
    target.refresh_reword_detail = null;
  }
}
