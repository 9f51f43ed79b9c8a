/*
 * Binds the single ListView of FigureListActivity to its figure_list field and nulls it on unbind;
 * findRequiredView fails if the layout lacks that id.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class FigureListActivity$$ViewBinder<T extends FigureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.figure_list, "field 'figure_list'");
    target.figure_list = finder.castView(view, R.id.figure_list, "field 'figure_list'");
  }

  @Override public void unbind(T target) {
    target.figure_list = null;
  }
}
