/*
 * Connects TwoFragment's fields to the views in its layout and routes six views' clicks to its
 * Click method. bind looks up each id under source, checks that its type fits the field, and
 * stores it on the target. Each clicked view gets a DebouncingOnClickListener that passes the
 * tapped view to target.Click. unbind later clears the same twenty-one fields and leaves the
 * listeners in place.
 */
package com.melratra.ucar.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class TwoFragment$$ViewBinder<T extends com.melratra.ucar.fragment.TwoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text in each lookup names the field or method that needs the view. ButterKnife puts
   * it in the exception it throws when the id is not in the inflated layout or when the view
   * cannot be cast to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each view is needed only until it is stored
    // or given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.two_distance, "field 'two_distance'");
    target.two_distance = finder.castView(view, R.id.two_distance, "field 'two_distance'");
    view = finder.findRequiredView(source, R.id.two_station_name, "field 'two_station_name'");
    target.two_station_name = finder.castView(view, R.id.two_station_name, "field 'two_station_name'");
    view = finder.findRequiredView(source, R.id.two_location, "field 'two_location'");
    target.two_location = finder.castView(view, R.id.two_location, "field 'two_location'");
    view = finder.findRequiredView(source, R.id.two_station_star, "field 'two_station_star'");
    target.two_station_star = finder.castView(view, R.id.two_station_star, "field 'two_station_star'");
    view = finder.findRequiredView(source, R.id.two_station_grade, "field 'two_station_grade'");
    target.two_station_grade = finder.castView(view, R.id.two_station_grade, "field 'two_station_grade'");
    view = finder.findRequiredView(source, R.id.two_all_money, "field 'two_all_money'");
    target.two_all_money = finder.castView(view, R.id.two_all_money, "field 'two_all_money'");
    view = finder.findRequiredView(source, R.id.src_fragment4, "field 'src_fragment4'");
    target.src_fragment4 = finder.castView(view, R.id.src_fragment4, "field 'src_fragment4'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.two_image, "field 'two_image'");
    target.two_image = finder.castView(view, R.id.two_image, "field 'two_image'");
    view = finder.findRequiredView(source, R.id.two_now_address, "field 'two_now_address'");
    target.two_now_address = finder.castView(view, R.id.two_now_address, "field 'two_now_address'");
    view = finder.findRequiredView(source, R.id.two_station_list, "field 'two_station_list'");
    target.two_station_list = finder.castView(view, R.id.two_station_list, "field 'two_station_list'");
    view = finder.findRequiredView(source, R.id.src_fragment3, "field 'src_fragment3'");
    target.src_fragment3 = finder.castView(view, R.id.src_fragment3, "field 'src_fragment3'");
    view = finder.findRequiredView(source, R.id.float_3, "field 'float_3'");
    target.float_3 = finder.castView(view, R.id.float_3, "field 'float_3'");
    view = finder.findRequiredView(source, R.id.two_list, "field 'two_list'");
    target.two_list = finder.castView(view, R.id.two_list, "field 'two_list'");
    view = finder.findRequiredView(source, R.id.float_4, "field 'float_4'");
    target.float_4 = finder.castView(view, R.id.float_4, "field 'float_4'");
    // popup_two is the one view that is both stored in a field and given a click handler, which is
    // why its description names both.
    view = finder.findRequiredView(source, R.id.popup_two, "field 'popup_two' and method 'Click'");
    target.popup_two = finder.castView(view, R.id.popup_two, "field 'popup_two'");
    // DebouncingOnClickListener ignores a click that arrives before its shared debounce flag is
    // reset. A quick second tap therefore does not call Click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The tapped view is passed through unchanged so Click can switch on its id.
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.two_my_car, "field 'two_my_car'");
    target.two_my_car = finder.castView(view, R.id.two_my_car, "field 'two_my_car'");
    view = finder.findRequiredView(source, R.id.engine_content, "field 'engine_content'");
    target.engine_content = finder.castView(view, R.id.engine_content, "field 'engine_content'");
    view = finder.findRequiredView(source, R.id.enginner_price, "field 'enginner_price'");
    target.enginner_price = finder.castView(view, R.id.enginner_price, "field 'enginner_price'");
    view = finder.findRequiredView(source, R.id.enginner_up, "field 'enginner_up'");
    target.enginner_up = finder.castView(view, R.id.enginner_up, "field 'enginner_up'");
    view = finder.findRequiredView(source, R.id.engine_selector, "field 'engine_selector'");
    target.engine_selector = finder.castView(view, R.id.engine_selector, "field 'engine_selector'");
    // Views bound only for clicks get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.two_near_repair, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // The call button reaches the same Click method, which tells the buttons apart by id.
    view = finder.findRequiredView(source, R.id.two_station_call, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // The refresh button is wired the same way.
    view = finder.findRequiredView(source, R.id.two_usual_refresh, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // The order button is wired the same way.
    view = finder.findRequiredView(source, R.id.two_regular_send, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // go_map_two shares its Click branch with popup_two.
    view = finder.findRequiredView(source, R.id.go_map_two, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.Click(p0);
        }
      });
  }

  /**
   * unbind nulls the twenty-one fields so the fragment stops referencing the old views. The click
   * listeners set in bind stay on those views, and each still holds target.
   */
  @Override public void unbind(T target) {
    target.two_distance = null;
    target.two_station_name = null;
    target.two_location = null;
    target.two_station_star = null;
    target.two_station_grade = null;
    target.two_all_money = null;
    target.src_fragment4 = null;
    target.scrollView = null;
    target.two_image = null;
    target.two_now_address = null;
    target.two_station_list = null;
    target.src_fragment3 = null;
    target.float_3 = null;
    target.two_list = null;
    target.float_4 = null;
    target.popup_two = null;
    target.two_my_car = null;
    target.engine_content = null;
    target.enginner_price = null;
    target.enginner_up = null;
    target.engine_selector = null;
  }
}
