/*
 * Binds the profile screen's views to the fields of a PersonalActiivty instance and wires up its
 * clickable views. Each required view is looked up by id in the source, cast, and stored on the
 * target. The avatar, password and name rows also get debouncing listeners that forward clicks to
 * target.Click. unbind clears the same fields afterwards.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PersonalActiivty$$ViewBinder<T extends com.melratra.ucar.activity.PersonalActiivty> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted description, if this id is absent from the layout,
    // so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.persional_phone, "field 'persional_phone'");
    target.persional_phone = finder.castView(view, R.id.persional_phone, "field 'persional_phone'");
    view = finder.findRequiredView(source, R.id.depot_cell_top, "field 'depot_cell_top'");
    target.depot_cell_top = finder.castView(view, R.id.depot_cell_top, "field 'depot_cell_top'");
    view = finder.findRequiredView(source, R.id.service_depot, "field 'service_depot'");
    target.service_depot = finder.castView(view, R.id.service_depot, "field 'service_depot'");
    // The avatar view is both stored as a field and given a click listener. The listener is
    // attached to the found view after the cast.
    view = finder.findRequiredView(source, R.id.persional_head, "field 'persional_head' and method 'Click'");
    target.persional_head = finder.castView(view, R.id.persional_head, "field 'persional_head'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_sex, "field 'select_sex'");
    target.select_sex = finder.castView(view, R.id.select_sex, "field 'select_sex'");
    view = finder.findRequiredView(source, R.id.woman, "field 'woman'");
    target.woman = finder.castView(view, R.id.woman, "field 'woman'");
    view = finder.findRequiredView(source, R.id.man, "field 'man'");
    target.man = finder.castView(view, R.id.man, "field 'man'");
    view = finder.findRequiredView(source, R.id.nicknames, "field 'nicknames'");
    target.nicknames = finder.castView(view, R.id.nicknames, "field 'nicknames'");
    view = finder.findRequiredView(source, R.id.persional_pwd, "field 'persional_pwd' and method 'Click'");
    target.persional_pwd = finder.castView(view, R.id.persional_pwd, "field 'persional_pwd'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
    // The name row is bound only for clicks, so it has no field and unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.personal_name, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.Click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to their views.
    target.persional_phone = null;
    target.depot_cell_top = null;
    target.service_depot = null;
    target.persional_head = null;
    target.select_sex = null;
    target.woman = null;
    target.man = null;
    target.nicknames = null;
    target.persional_pwd = null;
  }
}
