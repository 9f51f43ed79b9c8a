/*
 * Connects RefuelActivity's view fields to the views of its layout through ButterKnife's
 * ViewBinder contract. bind looks up each layout id in the given source, casts the found view to
 * the type of the matching field and stores it on the target. Four of those views also get a click
 * listener that forwards to the target's Click method. unbind sets the same 22 fields back to
 * null, so bind has to run before code reads them, and again after an unbind before they are used.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.melratra.ucar.R;
import com.melratra.ucar.view.CircleImageView;

/**
 * T is bounded by RefuelActivity, so every field assignment below resolves against
 * RefuelActivity's declared fields and their types.
 */
public class RefuelActivity$$ViewBinder<T extends RefuelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it keeps the uncast view so a listener can
    // still be attached after the field has been assigned.
    View view;
    // findRequiredView fails when the id is absent from source instead of returning null, and the
    // quoted text names the field in that failure, so after bind returns every field set here is
    // non-null.
    view = finder.findRequiredView(source, R.id.tv_refuel_starLevel, "field 'tv_refuel_starLevel'");
    // castView infers its return type from the field it is assigned to, so a layout element of
    // another class than the field's type fails here with the same field description rather than
    // later at first use.
    target.tv_refuel_starLevel = finder.castView(view, R.id.tv_refuel_starLevel, "field 'tv_refuel_starLevel'");
    view = finder.findRequiredView(source, R.id.tv_refuel_totalOrder, "field 'tv_refuel_totalOrder'");
    target.tv_refuel_totalOrder = finder.castView(view, R.id.tv_refuel_totalOrder, "field 'tv_refuel_totalOrder'");
    view = finder.findRequiredView(source, R.id.rl_refuel_sureOrder, "field 'rl_refuel_sureOrder'");
    target.rl_refuel_sureOrder = finder.castView(view, R.id.rl_refuel_sureOrder, "field 'rl_refuel_sureOrder'");
    view = finder.findRequiredView(source, R.id.tv_refuel_getOrder_Type, "field 'tv_refuel_getOrder_Type'");
    target.tv_refuel_getOrder_Type = finder.castView(view, R.id.tv_refuel_getOrder_Type, "field 'tv_refuel_getOrder_Type'");
    view = finder.findRequiredView(source, R.id.refuel_map, "field 'refuel_map'");
    target.refuel_map = finder.castView(view, R.id.refuel_map, "field 'refuel_map'");
    view = finder.findRequiredView(source, R.id.lly_refuel_waitOrder, "field 'lly_refuel_waitOrder'");
    target.lly_refuel_waitOrder = finder.castView(view, R.id.lly_refuel_waitOrder, "field 'lly_refuel_waitOrder'");
    view = finder.findRequiredView(source, R.id.tv_refuel_fuelMessage, "field 'tv_refuel_fuelMessage'");
    target.tv_refuel_fuelMessage = finder.castView(view, R.id.tv_refuel_fuelMessage, "field 'tv_refuel_fuelMessage'");
    view = finder.findRequiredView(source, R.id.tv_refuel_FuelType, "field 'tv_refuel_FuelType'");
    target.tv_refuel_FuelType = finder.castView(view, R.id.tv_refuel_FuelType, "field 'tv_refuel_FuelType'");
    view = finder.findRequiredView(source, R.id.iv_refuel_getOrder_rating, "field 'iv_refuel_getOrder_rating'");
    target.iv_refuel_getOrder_rating = finder.castView(view, R.id.iv_refuel_getOrder_rating, "field 'iv_refuel_getOrder_rating'");
    // The description also names Click because this view is tied to both a field and the click
    // handler, so a missing view reports both bindings at once.
    view = finder.findRequiredView(source, R.id.btn_refuel_sureOrder, "field 'btn_refuel_sureOrder' and method 'Click'");
    target.btn_refuel_sureOrder = finder.castView(view, R.id.btn_refuel_sureOrder, "field 'btn_refuel_sureOrder'");
    // The debouncing listener drops a second click that arrives before it has re-enabled itself,
    // so a quick double tap on this button reaches Click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All four clickable views share this one handler; the tapped view passed as p0 is the
          // only thing that tells the four sources apart.
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_refuel_sureOrder_phone, "field 'iv_refuel_sureOrder_phone' and method 'Click'");
    target.iv_refuel_sureOrder_phone = finder.castView(view, R.id.iv_refuel_sureOrder_phone, "field 'iv_refuel_sureOrder_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    // Here a LinearLayout rather than a button is the click target; its field and listener are set
    // up the same way as the others.
    view = finder.findRequiredView(source, R.id.lly_refuel_getOrder, "field 'lly_refuel_getOrder' and method 'Click'");
    target.lly_refuel_getOrder = finder.castView(view, R.id.lly_refuel_getOrder, "field 'lly_refuel_getOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_refuel_ratingStars, "field 'iv_refuel_ratingStars'");
    target.iv_refuel_ratingStars = finder.castView(view, R.id.iv_refuel_ratingStars, "field 'iv_refuel_ratingStars'");
    view = finder.findRequiredView(source, R.id.tv_refuel_totalFee, "field 'tv_refuel_totalFee'");
    target.tv_refuel_totalFee = finder.castView(view, R.id.tv_refuel_totalFee, "field 'tv_refuel_totalFee'");
    view = finder.findRequiredView(source, R.id.tv_refuel_save, "field 'tv_refuel_save'");
    target.tv_refuel_save = finder.castView(view, R.id.tv_refuel_save, "field 'tv_refuel_save'");
    // Last of the four views wired to Click; the lookups after it bind fields only.
    view = finder.findRequiredView(source, R.id.iv_refuel_getOrder_phone, "field 'iv_refuel_getOrder_phone' and method 'Click'");
    target.iv_refuel_getOrder_phone = finder.castView(view, R.id.iv_refuel_getOrder_phone, "field 'iv_refuel_getOrder_phone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_refuel_realFuelCharge, "field 'tv_refuel_realFuelCharge'");
    target.tv_refuel_realFuelCharge = finder.castView(view, R.id.tv_refuel_realFuelCharge, "field 'tv_refuel_realFuelCharge'");
    view = finder.findRequiredView(source, R.id.rl_refuelstate, "field 'rl_refuelstate'");
    target.rl_refuelstate = finder.castView(view, R.id.rl_refuelstate, "field 'rl_refuelstate'");
    view = finder.findRequiredView(source, R.id.iv_refuel_avatar, "field 'iv_refuel_avatar'");
    target.iv_refuel_avatar = finder.castView(view, R.id.iv_refuel_avatar, "field 'iv_refuel_avatar'");
    view = finder.findRequiredView(source, R.id.tv_refuel_content, "field 'tv_refuel_content'");
    target.tv_refuel_content = finder.castView(view, R.id.tv_refuel_content, "field 'tv_refuel_content'");
    view = finder.findRequiredView(source, R.id.iv_refuel, "field 'iv_refuel'");
    target.iv_refuel = finder.castView(view, R.id.iv_refuel, "field 'iv_refuel'");
    // The final lookup; once it succeeds, all 22 fields of the target hold views taken from
    // source.
    view = finder.findRequiredView(source, R.id.refuel_no, "field 'refuel_no'");
    target.refuel_no = finder.castView(view, R.id.refuel_no, "field 'refuel_no'");
  }

  /**
   * Clears every field that bind set, in the same order, dropping the target's references to its
   * views; the click listeners attached in bind are not removed from the views here.
   */
  @Override
  public void unbind(T target) {
    target.tv_refuel_starLevel = null;
    target.tv_refuel_totalOrder = null;
    target.rl_refuel_sureOrder = null;
    target.tv_refuel_getOrder_Type = null;
    target.refuel_map = null;
    target.lly_refuel_waitOrder = null;
    target.tv_refuel_fuelMessage = null;
    target.tv_refuel_FuelType = null;
    target.iv_refuel_getOrder_rating = null;
    target.btn_refuel_sureOrder = null;
    target.iv_refuel_sureOrder_phone = null;
    target.lly_refuel_getOrder = null;
    target.iv_refuel_ratingStars = null;
    target.tv_refuel_totalFee = null;
    target.tv_refuel_save = null;
    target.iv_refuel_getOrder_phone = null;
    target.tv_refuel_realFuelCharge = null;
    target.rl_refuelstate = null;
    target.iv_refuel_avatar = null;
    target.tv_refuel_content = null;
    target.iv_refuel = null;
    target.refuel_no = null;
  }
}
