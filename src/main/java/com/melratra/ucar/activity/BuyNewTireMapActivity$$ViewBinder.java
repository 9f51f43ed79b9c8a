/*
 * Connects a map screen's layout views to fields of a BuyNewTireMapActivity and routes its clicks.
 * bind looks up twelve views by resource ID in source through the ButterKnife finder, casts each
 * to its field's type and stores it on the target. Five of them (the waiting panel, the phone
 * panel, the confirm button, the phone button and the my-location icon) also get a debouncing
 * click listener that calls the target's single onClick. unbind later sets the same twelve fields
 * back to null.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class BuyNewTireMapActivity$$ViewBinder<T extends com.melratra.ucar.activity.BuyNewTireMapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an ID is not found in source, so a layout missing any of these
   * twelve IDs fails here rather than leaving a null field. The quoted description names the field
   * and method and is used only in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each field and listener uses the value the line just
    // before it assigned.
    View view;
    view = finder.findRequiredView(source, R.id.lly_buyTireMap_waiting, "field 'lly_waiting' and method 'onClick'");
    target.lly_waiting = finder.castView(view, R.id.lly_buyTireMap_waiting, "field 'lly_waiting'");
    // Each of the five listeners forwards the clicked view to the same target.onClick, so that
    // method must tell them apart by the view it receives. DebouncingOnClickListener drops extra
    // clicks that come in before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buytire_mapView, "field 'buytire_mapView'");
    target.buytire_mapView = finder.castView(view, R.id.buytire_mapView, "field 'buytire_mapView'");
    view = finder.findRequiredView(source, R.id.lly_buyTireMap_phone, "field 'lly_buyTireMap_phone' and method 'onClick'");
    target.lly_buyTireMap_phone = finder.castView(view, R.id.lly_buyTireMap_phone, "field 'lly_buyTireMap_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rb_ordermessage_stars view is stored in the field named rb2_ordermessage_stars; the
    // error text names that field.
    view = finder.findRequiredView(source, R.id.rb_ordermessage_stars, "field 'rb2_ordermessage_stars'");
    target.rb2_ordermessage_stars = finder.castView(view, R.id.rb_ordermessage_stars, "field 'rb2_ordermessage_stars'");
    view = finder.findRequiredView(source, R.id.tv_buyTireMap_repairName, "field 'tv_buyTireMap_repairName'");
    target.tv_buyTireMap_repairName = finder.castView(view, R.id.tv_buyTireMap_repairName, "field 'tv_buyTireMap_repairName'");
    view = finder.findRequiredView(source, R.id.tv_buytireMap_content, "field 'tv_buytireMap_content'");
    target.tv_buytireMap_content = finder.castView(view, R.id.tv_buytireMap_content, "field 'tv_buytireMap_content'");
    view = finder.findRequiredView(source, R.id.btn_sureConfirm, "field 'btn_sureConfirm' and method 'onClick'");
    target.btn_sureConfirm = finder.castView(view, R.id.btn_sureConfirm, "field 'btn_sureConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buyTireMap_phone, "field 'btn_buyTireMap_phone' and method 'onClick'");
    target.btn_buyTireMap_phone = finder.castView(view, R.id.btn_buyTireMap_phone, "field 'btn_buyTireMap_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buyTireMap_totalOrder, "field 'tv_buyTireMap_totalOrder'");
    target.tv_buyTireMap_totalOrder = finder.castView(view, R.id.tv_buyTireMap_totalOrder, "field 'tv_buyTireMap_totalOrder'");
    view = finder.findRequiredView(source, R.id.iv_buyTireMap_avatar, "field 'iv_buyTireMap_avatar'");
    target.iv_buyTireMap_avatar = finder.castView(view, R.id.iv_buyTireMap_avatar, "field 'iv_buyTireMap_avatar'");
    view = finder.findRequiredView(source, R.id.iv_wrench, "field 'iv_wrench'");
    target.iv_wrench = finder.castView(view, R.id.iv_wrench, "field 'iv_wrench'");
    view = finder.findRequiredView(source, R.id.iv_buytire_tomyLocation, "field 'iv_buytire_tomyLocation' and method 'onClick'");
    target.iv_buytire_tomyLocation = finder.castView(view, R.id.iv_buytire_tomyLocation, "field 'iv_buytire_tomyLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still refer to target.
   */
  @Override public void unbind(T target) {
    target.lly_waiting = null;
    target.buytire_mapView = null;
    target.lly_buyTireMap_phone = null;
    target.rb2_ordermessage_stars = null;
    target.tv_buyTireMap_repairName = null;
    target.tv_buytireMap_content = null;
    target.btn_sureConfirm = null;
    target.btn_buyTireMap_phone = null;
    target.tv_buyTireMap_totalOrder = null;
    target.iv_buyTireMap_avatar = null;
    target.iv_wrench = null;
    target.iv_buytire_tomyLocation = null;
  }
}
