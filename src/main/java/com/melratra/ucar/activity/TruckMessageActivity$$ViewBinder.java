/*
 * Binds TruckMessageActivity's truck list, search field, search bar and search icon to their
 * views, and sends taps on the icon to the activity's onClick.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class TruckMessageActivity$$ViewBinder<T extends TruckMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_truckTeam, "field 'lv_truckTeam'");
    target.lv_truckTeam = finder.castView(view, R.id.lv_truckTeam, "field 'lv_truckTeam'");
    view = finder.findRequiredView(source, R.id.edt_searchCarTeam, "field 'edt_searchCarTeam'");
    target.edt_searchCarTeam = finder.castView(view, R.id.edt_searchCarTeam, "field 'edt_searchCarTeam'");
    // The field lly_searchTeam is bound to the view with id lly_searchTruckTeam, so the field name
    // and the id differ.
    view = finder.findRequiredView(source, R.id.lly_searchTruckTeam, "field 'lly_searchTeam'");
    target.lly_searchTeam = finder.castView(view, R.id.lly_searchTruckTeam, "field 'lly_searchTeam'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // DebouncingOnClickListener suppresses rapid repeat taps before handing the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four fields are cleared here; the click listener set in bind stays attached to the
   * icon view.
   */
  @Override public void unbind(T target) {
    target.lv_truckTeam = null;
    target.edt_searchCarTeam = null;
    target.lly_searchTeam = null;
    target.iv_search = null;
  }
}
