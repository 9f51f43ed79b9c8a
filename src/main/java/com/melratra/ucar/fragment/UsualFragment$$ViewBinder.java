/*
 * Connects the views of an UsualFragment layout to the fragment's fields and routes some of their
 * clicks to it, following the ButterKnife ViewBinder contract. bind looks up each view id in
 * source through the Finder, casts it to the type of the matching field and stores it on target.
 * Five of those views also get a debouncing click listener that forwards to target.Click. unbind
 * later sets every field that bind filled back to null, and it does not touch the listeners.
 */
package com.melratra.ucar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.melratra.ucar.R;
import com.melratra.ucar.view.MyScrollView;
import com.loopj.android.image.SmartImageView;

/**
 * The bound T may be UsualFragment or a subclass, since the code uses only fields and the Click
 * method that it declares.
 */
public class UsualFragment$$ViewBinder<T extends UsualFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each looked-up view in turn, so a listener must be attached before the
    // next findRequiredView call replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.src_fragment1, "field 'src_fragment1'");
    target.src_fragment1 = finder.castView(view, R.id.src_fragment1, "field 'src_fragment1'");
    view = finder.findRequiredView(source, R.id.src_fragment2, "field 'src_fragment2'");
    target.src_fragment2 = finder.castView(view, R.id.src_fragment2, "field 'src_fragment2'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.now_address, "field 'now_address'");
    target.now_address = finder.castView(view, R.id.now_address, "field 'now_address'");
    view = finder.findRequiredView(source, R.id.usual_image, "field 'usual_image'");
    target.usual_image = finder.castView(view, R.id.usual_image, "field 'usual_image'");
    view = finder.findRequiredView(source, R.id.float_1, "field 'float_1'");
    target.float_1 = finder.castView(view, R.id.float_1, "field 'float_1'");
    view = finder.findRequiredView(source, R.id.float_2, "field 'float_2'");
    target.float_2 = finder.castView(view, R.id.float_2, "field 'float_2'");
    view = finder.findRequiredView(source, R.id.popup, "field 'popup'");
    target.popup = finder.castView(view, R.id.popup, "field 'popup'");
    view = finder.findRequiredView(source, R.id.usual_list, "field 'usual_list'");
    target.usual_list = finder.castView(view, R.id.usual_list, "field 'usual_list'");
    view = finder.findRequiredView(source, R.id.usual_lists, "field 'usual_lists'");
    target.usual_lists = finder.castView(view, R.id.usual_lists, "field 'usual_lists'");
    view = finder.findRequiredView(source, R.id.rg_regular, "field 'rg_regular'");
    target.rg_regular = finder.castView(view, R.id.rg_regular, "field 'rg_regular'");
    view = finder.findRequiredView(source, R.id.go_shop_regular, "field 'go_shop_regular'");
    target.go_shop_regular = finder.castView(view, R.id.go_shop_regular, "field 'go_shop_regular'");
    view = finder.findRequiredView(source, R.id.go_home_regular, "field 'go_home_regular'");
    target.go_home_regular = finder.castView(view, R.id.go_home_regular, "field 'go_home_regular'");
    view = finder.findRequiredView(source, R.id.rg_two, "field 'rg_two'");
    target.rg_two = finder.castView(view, R.id.rg_two, "field 'rg_two'");
    view = finder.findRequiredView(source, R.id.go_shop_two, "field 'go_shop_two'");
    target.go_shop_two = finder.castView(view, R.id.go_shop_two, "field 'go_shop_two'");
    view = finder.findRequiredView(source, R.id.go_home_two, "field 'go_home_two'");
    target.go_home_two = finder.castView(view, R.id.go_home_two, "field 'go_home_two'");
    // The map field receives the Baidu MapView found under this id, and the cast succeeds only if
    // the layout really holds that view type.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.go_home_linear, "field 'go_home_linear'");
    target.go_home_linear = finder.castView(view, R.id.go_home_linear, "field 'go_home_linear'");
    view = finder.findRequiredView(source, R.id.go_home, "field 'go_home'");
    target.go_home = finder.castView(view, R.id.go_home, "field 'go_home'");
    // This description names both the field and the Click method because this view also gets a
    // click handler below. A lookup failure here reports both uses.
    view = finder.findRequiredView(source, R.id.near_repair, "field 'near_repair' and method 'Click'");
    target.near_repair = finder.castView(view, R.id.near_repair, "field 'near_repair'");
    // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so one tap
    // that registers twice runs Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures the final target and passes the clicked view. Click can then tell
        // near_repair, regular_station_call, regular_location, usual_refresh and regular_send
        // apart by the view it receives.
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.station_list, "field 'station_list'");
    target.station_list = finder.castView(view, R.id.station_list, "field 'station_list'");
    view = finder.findRequiredView(source, R.id.station_detail, "field 'station_detail'");
    target.station_detail = finder.castView(view, R.id.station_detail, "field 'station_detail'");
    view = finder.findRequiredView(source, R.id.regular_station_call, "field 'regular_station_call' and method 'Click'");
    target.regular_station_call = finder.castView(view, R.id.regular_station_call, "field 'regular_station_call'");
    // This is the same forwarding as for near_repair, so a call-button tap lands in the shared
    // Click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.regular_distance, "field 'regular_distance'");
    target.regular_distance = finder.castView(view, R.id.regular_distance, "field 'regular_distance'");
    view = finder.findRequiredView(source, R.id.regular_location, "field 'regular_location' and method 'Click'");
    target.regular_location = finder.castView(view, R.id.regular_location, "field 'regular_location'");
    // regular_location sends its clicks to the shared Click handler too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.regular_station_name, "field 'regular_station_name'");
    target.regular_station_name = finder.castView(view, R.id.regular_station_name, "field 'regular_station_name'");
    view = finder.findRequiredView(source, R.id.regular_station_star, "field 'regular_station_star'");
    target.regular_station_star = finder.castView(view, R.id.regular_station_star, "field 'regular_station_star'");
    view = finder.findRequiredView(source, R.id.regular_station_grade, "field 'regular_station_grade'");
    target.regular_station_grade = finder.castView(view, R.id.regular_station_grade, "field 'regular_station_grade'");
    view = finder.findRequiredView(source, R.id.usual_refresh, "field 'usual_refresh' and method 'Click'");
    target.usual_refresh = finder.castView(view, R.id.usual_refresh, "field 'usual_refresh'");
    // usual_refresh also routes to Click, so any change to Click's dispatch on view ids must keep
    // handling this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.regular_send, "field 'regular_send' and method 'Click'");
    target.regular_send = finder.castView(view, R.id.regular_send, "field 'regular_send'");
    // regular_send is the last of the five clickable views. It gets its own listener instance,
    // like the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Click(view);
      }
    });
    // The remaining three views are bound as plain fields with no handlers.
    view = finder.findRequiredView(source, R.id.usual_all_price, "field 'usual_all_price'");
    target.usual_all_price = finder.castView(view, R.id.usual_all_price, "field 'usual_all_price'");
    view = finder.findRequiredView(source, R.id.my_car, "field 'my_car'");
    target.my_car = finder.castView(view, R.id.my_car, "field 'my_car'");
    view = finder.findRequiredView(source, R.id.my_cars, "field 'my_cars'");
    target.my_cars = finder.castView(view, R.id.my_cars, "field 'my_cars'");
  }

  /**
   * unbind only clears references so the fragment stops holding the views. Listeners set in bind
   * stay on the views, so a click that is still delivered after unbind would still call
   * target.Click while its fields are null.
   */
  @Override
  public void unbind(T target) {
    target.src_fragment1 = null;
    target.src_fragment2 = null;
    target.scrollView = null;
    target.now_address = null;
    target.usual_image = null;
    target.float_1 = null;
    target.float_2 = null;
    target.popup = null;
    target.usual_list = null;
    target.usual_lists = null;
    target.rg_regular = null;
    target.go_shop_regular = null;
    target.go_home_regular = null;
    target.rg_two = null;
    target.go_shop_two = null;
    target.go_home_two = null;
    target.map = null;
    target.go_home_linear = null;
    target.go_home = null;
    // near_repair is cleared like the rest, but its click listener is not removed.
    target.near_repair = null;
    target.station_list = null;
    target.station_detail = null;
    target.regular_station_call = null;
    target.regular_distance = null;
    target.regular_location = null;
    target.regular_station_name = null;
    target.regular_station_star = null;
    target.regular_station_grade = null;
    target.usual_refresh = null;
    target.regular_send = null;
    target.usual_all_price = null;
    target.my_car = null;
    target.my_cars = null;
  }
}
