/*
 * Looks up each required view by id in the CarPhotoActivity's view hierarchy, casts it to the type
 * of the matching field on the target and stores it there. Taps on rl_travel_license and
 * rl_driving_license are sent to the target's Click method. bind must run before the activity
 * reads any of these fields, and unbind drops every reference bind stored. ButterKnife finds this
 * binder by its name, which is the target class name plus "$$ViewBinder", so the name must follow
 * any rename of CarPhotoActivity.
 */
package com.melratra.ucar.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class CarPhotoActivity$$ViewBinder<T extends CarPhotoActivity> implements ViewBinder<T> {
  /**
   * If an id is missing from the hierarchy, findRequiredView throws IllegalStateException with the
   * quoted description. If a view's class does not fit its field, castView throws. Either one
   * stops bind, so every field later in the sequence stays unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_driving_licence, "field 'iv_driving_licence'");
    target.iv_driving_licence = finder.castView(view, R.id.iv_driving_licence, "field 'iv_driving_licence'");
    view = finder.findRequiredView(source, R.id.rl_travel_license, "field 'rl_travel_license' and method 'Click'");
    target.rl_travel_license = finder.castView(view, R.id.rl_travel_license, "field 'rl_travel_license'");
    // The listener goes on while view still holds rl_travel_license; after the next
    // findRequiredView it would point at another control. Both rl_ listeners call the same Click,
    // and the tapped view it receives is what tells them apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_driving_licence, "field 'tv_driving_licence'");
    target.tv_driving_licence = finder.castView(view, R.id.tv_driving_licence, "field 'tv_driving_licence'");
    view = finder.findRequiredView(source, R.id.iv_travel_license, "field 'iv_travel_license'");
    target.iv_travel_license = finder.castView(view, R.id.iv_travel_license, "field 'iv_travel_license'");
    view = finder.findRequiredView(source, R.id.rl_driving_license, "field 'rl_driving_license' and method 'Click'");
    target.rl_driving_license = finder.castView(view, R.id.rl_driving_license, "field 'rl_driving_license'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_travel_license, "field 'tv_travel_license'");
    target.tv_travel_license = finder.castView(view, R.id.tv_travel_license, "field 'tv_travel_license'");
    view = finder.findRequiredView(source, R.id.btn_driving_photo, "field 'btn_driving_photo'");
    target.btn_driving_photo = finder.castView(view, R.id.btn_driving_photo, "field 'btn_driving_photo'");
  }

  @Override public void unbind(T target) {
    target.iv_driving_licence = null;
    target.rl_travel_license = null;
    target.tv_driving_licence = null;
    target.iv_travel_license = null;
    target.rl_driving_license = null;
    target.tv_travel_license = null;
    target.btn_driving_photo = null;
  }
}
