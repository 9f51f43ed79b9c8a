/*
 * Links each widget of the refuel order detail screen to a field of a
 * RefuelResponseDetailActivity, and routes taps on the phone icon to its Click method. bind()
 * repeats one step per widget: it finds the required view by id in the source, casts it to the
 * field's type and stores it on the target. unbind() clears those same nine fields, so the target
 * keeps no view references after it is unbound.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class RefuelResponseDetailActivity$$ViewBinder<T extends com.melratra.ucar.activity.RefuelResponseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field, and the method where there is one, that
    // needs this id, so a missing view can be reported by name.
    view = finder.findRequiredView(source, R.id.de_refuel_sureOrder_phone, "field 'de_refuel_sureOrder_phone' and method 'Click'");
    target.de_refuel_sureOrder_phone = finder.castView(view, R.id.de_refuel_sureOrder_phone, "field 'de_refuel_sureOrder_phone'");
    // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so one burst
    // of taps starts only one Click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.de_refuel_getOrder_rating, "field 'de_refuel_getOrder_rating'");
    target.de_refuel_getOrder_rating = finder.castView(view, R.id.de_refuel_getOrder_rating, "field 'de_refuel_getOrder_rating'");
    view = finder.findRequiredView(source, R.id.de_refuel_FuelType, "field 'de_refuel_FuelType'");
    target.de_refuel_FuelType = finder.castView(view, R.id.de_refuel_FuelType, "field 'de_refuel_FuelType'");
    view = finder.findRequiredView(source, R.id.de_refuel_getOrder_Type, "field 'de_refuel_getOrder_Type'");
    target.de_refuel_getOrder_Type = finder.castView(view, R.id.de_refuel_getOrder_Type, "field 'de_refuel_getOrder_Type'");
    view = finder.findRequiredView(source, R.id.de_refuel_realFuelCharge, "field 'de_refuel_realFuelCharge'");
    target.de_refuel_realFuelCharge = finder.castView(view, R.id.de_refuel_realFuelCharge, "field 'de_refuel_realFuelCharge'");
    view = finder.findRequiredView(source, R.id.de_refuel_totalFee, "field 'de_refuel_totalFee'");
    target.de_refuel_totalFee = finder.castView(view, R.id.de_refuel_totalFee, "field 'de_refuel_totalFee'");
    view = finder.findRequiredView(source, R.id.de_refuel_fuelMessage, "field 'de_refuel_fuelMessage'");
    target.de_refuel_fuelMessage = finder.castView(view, R.id.de_refuel_fuelMessage, "field 'de_refuel_fuelMessage'");
    view = finder.findRequiredView(source, R.id.de_refuel_no, "field 'de_refuel_no'");
    target.de_refuel_no = finder.castView(view, R.id.de_refuel_no, "field 'de_refuel_no'");
    view = finder.findRequiredView(source, R.id.de_refuel_starLevel, "field 'de_refuel_starLevel'");
    target.de_refuel_starLevel = finder.castView(view, R.id.de_refuel_starLevel, "field 'de_refuel_starLevel'");
  }

  /**
   * Only the fields are cleared here; the listener set on the phone view is left in place.
   */
  @Override
  public void unbind(T target) {
    target.de_refuel_sureOrder_phone = null;
    target.de_refuel_getOrder_rating = null;
    target.de_refuel_FuelType = null;
    target.de_refuel_getOrder_Type = null;
    target.de_refuel_realFuelCharge = null;
    target.de_refuel_totalFee = null;
    target.de_refuel_fuelMessage = null;
    target.de_refuel_no = null;
    target.de_refuel_starLevel = null;
  }
}
