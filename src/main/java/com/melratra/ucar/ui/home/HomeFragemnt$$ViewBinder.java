/*
 * Binds five HomeFragemnt fields to views found by id and sends taps on add_car_info and five more
 * views to the fragment's single Click method. tv_home_tyre, tv_home_oil, lly_fh_myPurse,
 * lly_fh_myOrder and lly_fh_recommendPrize are looked up only to attach a listener and are never
 * stored, so unbind has no field to clear for them. The listeners are DebouncingOnClickListener
 * instances, which drop a click that arrives before the previous one has been handled, so a quick
 * double tap reaches Click once.
 */
package com.melratra.ucar.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class HomeFragemnt$$ViewBinder<T extends HomeFragemnt> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so that the anonymous listeners below can capture it; every later tap calls
   * Click on this same fragment instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location_address, "field 'location_address'");
    target.location_address = finder.castView(view, R.id.location_address, "field 'location_address'");
    view = finder.findRequiredView(source, R.id.add_car_info, "field 'add_car_info' and method 'Click'");
    target.add_car_info = finder.castView(view, R.id.add_car_info, "field 'add_car_info'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.car_status, "field 'car_status'");
    target.car_status = finder.castView(view, R.id.car_status, "field 'car_status'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tv_home_title'");
    target.tv_home_title = finder.castView(view, R.id.tv_home_title, "field 'tv_home_title'");
    // The id is convenientBanner_index but the field is convenientBanner. Renaming either one
    // means changing both calls here and the matching line in unbind.
    view = finder.findRequiredView(source, R.id.convenientBanner_index, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner_index, "field 'convenientBanner'");
    // The description mentions only the method because no field receives this view. If the id is
    // absent, the error names the Click binding.
    view = finder.findRequiredView(source, R.id.tv_home_tyre, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_home_oil, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lly_fh_myPurse, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lly_fh_myOrder, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lly_fh_recommendPrize, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
  }

  /**
   * Only the fragment's references are cleared; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.location_address = null;
    target.add_car_info = null;
    target.car_status = null;
    target.tv_home_title = null;
    target.convenientBanner = null;
  }
}
