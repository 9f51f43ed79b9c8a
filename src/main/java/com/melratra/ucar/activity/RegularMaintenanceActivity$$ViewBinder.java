/*
 * Binds the regular-maintenance screen's views to its fields. It finds the maintenance list and
 * the total-price text by id and casts each into the activity. Clicks on the submit view go
 * through a debouncing listener to the activity's Click method. unbind clears the two fields and
 * leaves the listener on its view.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class RegularMaintenanceActivity$$ViewBinder<T extends RegularMaintenanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_engine_maintenance, "field 'lv_engine_maintenance'");
    target.lv_engine_maintenance = finder.castView(view, R.id.lv_engine_maintenance, "field 'lv_engine_maintenance'");
    view = finder.findRequiredView(source, R.id.regular_all_money, "field 'regular_all_money'");
    target.regular_all_money = finder.castView(view, R.id.regular_all_money, "field 'regular_all_money'");
    // The submit view is looked up only to attach its listener, so no field of the activity holds
    // it.
    view = finder.findRequiredView(source, R.id.two_regular_send, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_engine_maintenance = null;
    target.regular_all_money = null;
  }
}
