/*
 * Binds the ListView with id purse_convert to EngineOilActivity.engine_list, matching the
 * activity's @Bind, and clears it on unbind; binding fails if the layout lacks that id.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class EngineOilActivity$$ViewBinder<T extends com.melratra.ucar.activity.EngineOilActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.purse_convert, "field 'engine_list'");
    target.engine_list = finder.castView(view, R.id.purse_convert, "field 'engine_list'");
  }

  @Override public void unbind(T target) {
    target.engine_list = null;
  }
}
