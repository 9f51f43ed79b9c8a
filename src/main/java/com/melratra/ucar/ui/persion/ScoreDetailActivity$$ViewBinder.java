/*
 * Finds six views of a ScoreDetailActivity layout (four text views, a list and its pull-to-refresh
 * layout) and assigns them to the screen's fields; unbind sets the same six fields back to null.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines is a lookup then a cast: the lookup throws if the id is missing, and
    // castView throws if the view is not of the field's type, both naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tv_total_num'");
    target.tv_total_num = (TextView) finder.castView(view, R.id.tv_total_num, "field 'tv_total_num'");
    view = finder.findRequiredView(source, R.id.tv_current_month, "field 'tv_current_month'");
    target.tv_current_month = (TextView) finder.castView(view, R.id.tv_current_month, "field 'tv_current_month'");
    view = finder.findRequiredView(source, R.id.tv_totalScore, "field 'tv_totalScore'");
    target.tv_totalScore = (TextView) finder.castView(view, R.id.tv_totalScore, "field 'tv_totalScore'");
    view = finder.findRequiredView(source, R.id.tv_current_num, "field 'tv_current_num'");
    target.tv_current_num = (TextView) finder.castView(view, R.id.tv_current_num, "field 'tv_current_num'");
    view = finder.findRequiredView(source, R.id.lv_score_detail, "field 'lv_score_detail'");
    target.lv_score_detail = (PullableListView) finder.castView(view, R.id.lv_score_detail, "field 'lv_score_detail'");
    view = finder.findRequiredView(source, R.id.refresh_score_detail, "field 'refresh_score_detail'");
    target.refresh_score_detail = (PullToRefreshLayout) finder.castView(view, R.id.refresh_score_detail, "field 'refresh_score_detail'");
  }

  /**
   * Clears every field that bind set, so the screen stops referencing its views; bind must run
   * again before the fields are used.
   */
  @Override public void unbind(T target) {
    target.tv_total_num = null;
    target.tv_current_month = null;
    target.tv_totalScore = null;
    target.tv_current_num = null;
    target.lv_score_detail = null;
    target.refresh_score_detail = null;
  }
}
