/*
 * Binds the four views of UpdateTireActivity by resource id, routes debounced clicks on the
 * send-order button to the activity's Click, and nulls those same fields in unbind. Each lookup
 * uses findRequiredView, so a layout lacking any of these ids throws during bind. The error names
 * the quoted field description.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class UpdateTireActivity$$ViewBinder<T extends UpdateTireActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_tire_list, "field 'update_tire_list'");
    target.update_tire_list = finder.castView(view, R.id.update_tire_list, "field 'update_tire_list'");
    view = finder.findRequiredView(source, R.id.btn_update_sendOrder, "field 'btn_update_sendOrder' and method 'Click'");
    target.btn_update_sendOrder = finder.castView(view, R.id.btn_update_sendOrder, "field 'btn_update_sendOrder'");
    // The listener goes on the view just cast into btn_update_sendOrder. The debouncing base class
    // filters rapid repeat taps before they reach Click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.priceOfKm, "field 'priceOfKms'");
    target.priceOfKms = finder.castView(view, R.id.priceOfKm, "field 'priceOfKms'");
    view = finder.findRequiredView(source, R.id.all_price, "field 'all_price'");
    target.all_price = finder.castView(view, R.id.all_price, "field 'all_price'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the activity holds no view references once unbind has run.
    target.update_tire_list = null;
    target.btn_update_sendOrder = null;
    target.priceOfKms = null;
    target.all_price = null;
  }
}
