/*
 * Wires the views of a PollRegularActivity instance to its fields and click handling through
 * ButterKnife's finder. bind looks up twelve views by resource id in the given source and casts
 * each into the matching target field. It attaches a debouncing click listener to five of them,
 * each forwarding to the target's Click method. unbind nulls the same twelve fields, so bind must
 * run first and unbind only once the target no longer needs the views.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PollRegularActivity$$ViewBinder<T extends PollRegularActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string if the id is absent from source,
   * so a layout lacking any of these ids stops binding at that lookup. The single view variable is
   * reused for every lookup, so each listener has to be attached before the next lookup overwrites
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lly_regular_phone, "field 'lly_regular_phone' and method 'Click'");
    target.lly_regular_phone = finder.castView(view, R.id.lly_regular_phone, "field 'lly_regular_phone'");
    // Every clickable view routes to the same Click method, so Click has to tell them apart by the
    // view it receives. The debouncing listener drops rapid repeat clicks instead of forwarding
    // each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_regular_phone, "field 'btn_regular_phone' and method 'Click'");
    target.btn_regular_phone = finder.castView(view, R.id.btn_regular_phone, "field 'btn_regular_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // The avatar and the rating bar are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.iv_regular_avatar, "field 'iv_regular_avatar'");
    target.iv_regular_avatar = finder.castView(view, R.id.iv_regular_avatar, "field 'iv_regular_avatar'");
    view = finder.findRequiredView(source, R.id.rb_regular_stars, "field 'rb_regular_stars'");
    target.rb_regular_stars = finder.castView(view, R.id.rb_regular_stars, "field 'rb_regular_stars'");
    view = finder.findRequiredView(source, R.id.regular_sureConfirm, "field 'regular_sureConfirm' and method 'Click'");
    target.regular_sureConfirm = finder.castView(view, R.id.regular_sureConfirm, "field 'regular_sureConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regular_totalOrder, "field 'tv_regular_totalOrder'");
    target.tv_regular_totalOrder = finder.castView(view, R.id.tv_regular_totalOrder, "field 'tv_regular_totalOrder'");
    view = finder.findRequiredView(source, R.id.tv_regular_repairName, "field 'tv_regular_repairName'");
    target.tv_regular_repairName = finder.castView(view, R.id.tv_regular_repairName, "field 'tv_regular_repairName'");
    view = finder.findRequiredView(source, R.id.regular_wrench, "field 'regular_wrench'");
    target.regular_wrench = finder.castView(view, R.id.regular_wrench, "field 'regular_wrench'");
    // The map view is bound here like any other view; nothing in this binder forwards lifecycle
    // calls to it.
    view = finder.findRequiredView(source, R.id.regular_mapView, "field 'regular_mapView'");
    target.regular_mapView = finder.castView(view, R.id.regular_mapView, "field 'regular_mapView'");
    view = finder.findRequiredView(source, R.id.tv_regular_content, "field 'tv_regular_content'");
    target.tv_regular_content = finder.castView(view, R.id.tv_regular_content, "field 'tv_regular_content'");
    view = finder.findRequiredView(source, R.id.lly_regular_waiting, "field 'lly_regular_waiting' and method 'Click'");
    target.lly_regular_waiting = finder.castView(view, R.id.lly_regular_waiting, "field 'lly_regular_waiting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_regular_tomyLocation, "field 'iv_regular_tomyLocation' and method 'Click'");
    target.iv_regular_tomyLocation = finder.castView(view, R.id.iv_regular_tomyLocation, "field 'iv_regular_tomyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  /**
   * Clears exactly the twelve fields that bind set. The listeners attached in bind stay on their
   * views, since nothing here removes them.
   */
  @Override public void unbind(T target) {
    target.lly_regular_phone = null;
    target.btn_regular_phone = null;
    target.iv_regular_avatar = null;
    target.rb_regular_stars = null;
    target.regular_sureConfirm = null;
    target.tv_regular_totalOrder = null;
    target.tv_regular_repairName = null;
    target.regular_wrench = null;
    target.regular_mapView = null;
    target.tv_regular_content = null;
    target.lly_regular_waiting = null;
    target.iv_regular_tomyLocation = null;
  }
}
