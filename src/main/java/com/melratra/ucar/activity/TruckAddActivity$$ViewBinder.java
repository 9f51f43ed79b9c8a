/*
 * Connects the truck-adding screen's layout views to the activity's fields and routes their clicks
 * to it. bind looks up each view by id in the given source, casts it into the field of the same
 * name on the target, and installs a debouncing listener on seven of them that forwards the click
 * to the target's onClick. unbind clears all ten fields again, so it belongs after bind once the
 * views are no longer used.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class TruckAddActivity$$ViewBinder<T extends TruckAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception naming the field when the id is absent from the
   * source, so the layout must contain every id bound here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_carType, "field 'edt_carType' and method 'onClick'");
    target.edt_carType = finder.castView(view, R.id.edt_carType, "field 'edt_carType'");
    // The clicked view is passed through unchanged, so onClick tells the fields apart by the
    // view's id. The debouncing base ignores a click until the re-enable posted by the previous
    // click has run, which keeps a fast double tap from firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_axles, "field 'edt_axles' and method 'onClick'");
    target.edt_axles = finder.castView(view, R.id.edt_axles, "field 'edt_axles'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_brake, "field 'edt_brake' and method 'onClick'");
    target.edt_brake = finder.castView(view, R.id.edt_brake, "field 'edt_brake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_bridge, "field 'edt_bridge' and method 'onClick'");
    target.edt_bridge = finder.castView(view, R.id.edt_bridge, "field 'edt_bridge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_engineType, "field 'edt_engineType' and method 'onClick'");
    target.edt_engineType = finder.castView(view, R.id.edt_engineType, "field 'edt_engineType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_speed, "field 'edt_speed' and method 'onClick'");
    target.edt_speed = finder.castView(view, R.id.edt_speed, "field 'edt_speed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // The licence image view and the two layouts further down get no listener; they are only
    // stored for the activity to fill, show or hide.
    view = finder.findRequiredView(source, R.id.edt_inputcn, "field 'edt_inputcn'");
    target.edt_inputcn = finder.castView(view, R.id.edt_inputcn, "field 'edt_inputcn'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_carInfo, "field 'add_carInfo'");
    target.add_carInfo = finder.castView(view, R.id.add_carInfo, "field 'add_carInfo'");
    view = finder.findRequiredView(source, R.id.linear_photo, "field 'linear_photo'");
    target.linear_photo = finder.castView(view, R.id.linear_photo, "field 'linear_photo'");
  }

  /**
   * Nulls every field that bind assigned, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.edt_carType = null;
    target.edt_axles = null;
    target.edt_brake = null;
    target.edt_bridge = null;
    target.edt_engineType = null;
    target.edt_speed = null;
    target.edt_inputcn = null;
    target.btn_save = null;
    target.add_carInfo = null;
    target.linear_photo = null;
  }
}
