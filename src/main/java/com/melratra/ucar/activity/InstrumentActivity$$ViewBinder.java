/*
 * Binds the panel image and the fault grid of InstrumentActivity. The grid's layout id is
 * gridview_fault while its field is grid_fault, and the failure description names the field.
 * Unbind nulls both fields so neither view outlives the layout.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.loopj.android.image.SmartImageView;

public class InstrumentActivity$$ViewBinder<T extends InstrumentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_instrumentPanl, "field 'iv_instrumentPanl'");
    target.iv_instrumentPanl = finder.castView(view, R.id.iv_instrumentPanl, "field 'iv_instrumentPanl'");
    view = finder.findRequiredView(source, R.id.gridview_fault, "field 'grid_fault'");
    target.grid_fault = finder.castView(view, R.id.gridview_fault, "field 'grid_fault'");
  }

  @Override public void unbind(T target) {
    target.iv_instrumentPanl = null;
    target.grid_fault = null;
  }
}
