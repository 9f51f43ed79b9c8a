/*
 * Binds six views of an UnavailablePointActivity layout to the screen's fields and clears them on
 * unbind. Most ids carry an _un suffix while the fields and quoted descriptions do not, so an
 * error message names the field, not the id; refresh_score is the one id without that suffix.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class UnavailablePointActivity$$ViewBinder<T extends UnavailablePointActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Renaming a field means changing both the assignment and this description, since the text
      // only appears in the error when the id is missing or the type does not match.
      view = finder.findRequiredView(source, R.id.tv_total_num_un, "field 'tv_total_num'");
      target.tv_total_num = finder.castView(view, R.id.tv_total_num_un, "field 'tv_total_num'");
      view = finder.findRequiredView(source, R.id.tv_current_month_un, "field 'tv_current_month'");
      target.tv_current_month = finder.castView(view, R.id.tv_current_month_un, "field 'tv_current_month'");
      view = finder.findRequiredView(source, R.id.tv_totalScore_un, "field 'tv_totalScore'");
      target.tv_totalScore = finder.castView(view, R.id.tv_totalScore_un, "field 'tv_totalScore'");
      view = finder.findRequiredView(source, R.id.tv_current_num_un, "field 'tv_current_num'");
      target.tv_current_num = finder.castView(view, R.id.tv_current_num_un, "field 'tv_current_num'");
      view = finder.findRequiredView(source, R.id.lv_score_detail_un, "field 'lv_score_detail'");
      target.lv_score_detail = finder.castView(view, R.id.lv_score_detail_un, "field 'lv_score_detail'");
      view = finder.findRequiredView(source, R.id.refresh_score, "field 'refresh_score'");
      target.refresh_score = finder.castView(view, R.id.refresh_score, "field 'refresh_score'");
    }

    @Override public void unbind(T target) {
      target.tv_total_num = null;
      target.tv_current_month = null;
      target.tv_totalScore = null;
      target.tv_current_num = null;
      target.lv_score_detail = null;
      target.refresh_score = null;
    }
  }
