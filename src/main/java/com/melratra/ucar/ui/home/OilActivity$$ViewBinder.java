/*
 * Finds oil_number, lv_oil and refresh_oil by id in the OilActivity's view hierarchy, casts each
 * to its field's type, stores it on the target and nulls the same three fields on unbind; no click
 * handling is wired here.
 */
package com.melratra.ucar.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class OilActivity$$ViewBinder<T extends OilActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oil_number, "field 'oil_number'");
    target.oil_number = finder.castView(view, R.id.oil_number, "field 'oil_number'");
    view = finder.findRequiredView(source, R.id.lv_oil, "field 'lv_oil'");
    target.lv_oil = finder.castView(view, R.id.lv_oil, "field 'lv_oil'");
    view = finder.findRequiredView(source, R.id.refresh_oil, "field 'refresh_oil'");
    target.refresh_oil = finder.castView(view, R.id.refresh_oil, "field 'refresh_oil'");
  }

  @Override public void unbind(T target) {
    target.oil_number = null;
    target.lv_oil = null;
    target.refresh_oil = null;
  }
}
