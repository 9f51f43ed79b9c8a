/*
 * Looks up the list and refresh container of a CarActivity by id, assigns them to lv_car and
 * refresh_car, and nulls both in unbind. No listeners are set here, and bind throws on a missing
 * or mistyped view.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class CarActivity$$ViewBinder<T extends CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_car, "field 'lv_car'");
    target.lv_car = finder.castView(view, R.id.lv_car, "field 'lv_car'");
    view = (View) finder.findRequiredView(source, R.id.refresh_car, "field 'refresh_car'");
    target.refresh_car = finder.castView(view, R.id.refresh_car, "field 'refresh_car'");
  }

  @Override public void unbind(T target) {
    target.lv_car = null;
    target.refresh_car = null;
  }
}
