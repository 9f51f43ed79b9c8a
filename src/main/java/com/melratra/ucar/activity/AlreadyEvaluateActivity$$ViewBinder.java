/*
 * Connects the views of the rated-order detail layout to the matching fields of an
 * AlreadyEvaluateActivity, and later disconnects them. bind looks up each view by its resource id
 * in the source and casts it to the field's declared type. It stores each view on the target and
 * also attaches the phone icon's click handler. unbind clears the same fields. bind has to run
 * after the layout is in place and before the activity touches any bound field.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

/**
 * The type parameter lets one binder serve AlreadyEvaluateActivity or any subclass of it, because
 * it only writes the fields declared there.
 */
public class AlreadyEvaluateActivity$$ViewBinder<T extends AlreadyEvaluateActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides where views are looked up, and source is the object it searches. Each
   * findRequiredView throws an exception naming the field when the id is absent. A layout missing
   * any of these ids therefore stops bind at that lookup instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView must consume it before the next
        // findRequiredView overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.already_evaluate_list, "field 'already_evaluate_list'");
        // castView converts the found View to the field's declared type, here LinearLayout, and
        // reports the field name if the layout holds a different widget class.
        target.already_evaluate_list = finder.castView(view, R.id.already_evaluate_list, "field 'already_evaluate_list'");
        view = finder.findRequiredView(source, R.id.lv_AlreadyE_orderDetail, "field 'lv_AlreadyE_orderDetail'");
        target.lv_AlreadyE_orderDetail = finder.castView(view, R.id.lv_AlreadyE_orderDetail, "field 'lv_AlreadyE_orderDetail'");
        view = finder.findRequiredView(source, R.id.rb_AlreadyEvaluate_stars, "field 'rb_AlreadyEvaluate_stars'");
        target.rb_AlreadyEvaluate_stars = finder.castView(view, R.id.rb_AlreadyEvaluate_stars, "field 'rb_AlreadyEvaluate_stars'");
        view = finder.findRequiredView(source, R.id.tv_AE_price, "field 'tv_AE_price'");
        target.tv_AE_price = finder.castView(view, R.id.tv_AE_price, "field 'tv_AE_price'");
        view = finder.findRequiredView(source, R.id.tv_AE_distance, "field 'tv_AE_distance'");
        target.tv_AE_distance = finder.castView(view, R.id.tv_AE_distance, "field 'tv_AE_distance'");
        view = finder.findRequiredView(source, R.id.tv_AE_tireSplitPrice, "field 'tv_AE_tireSplitPrice'");
        target.tv_AE_tireSplitPrice = finder.castView(view, R.id.tv_AE_tireSplitPrice, "field 'tv_AE_tireSplitPrice'");
        view = finder.findRequiredView(source, R.id.tv_AE_tireSplitP_String, "field 'tv_AE_tireSplitP_String'");
        target.tv_AE_tireSplitP_String = finder.castView(view, R.id.tv_AE_tireSplitP_String, "field 'tv_AE_tireSplitP_String'");
        view = finder.findRequiredView(source, R.id.tv_evalute_describe, "field 'tv_evalute_describe'");
        target.tv_evalute_describe = finder.castView(view, R.id.tv_evalute_describe, "field 'tv_evalute_describe'");
        view = finder.findRequiredView(source, R.id.tv_AE_trueRepairFee, "field 'tv_AE_trueRepairFee'");
        target.tv_AE_trueRepairFee = finder.castView(view, R.id.tv_AE_trueRepairFee, "field 'tv_AE_trueRepairFee'");
        view = finder.findRequiredView(source, R.id.tv_AE_priceofkm, "field 'tv_AE_priceofkm'");
        target.tv_AE_priceofkm = finder.castView(view, R.id.tv_AE_priceofkm, "field 'tv_AE_priceofkm'");
        view = finder.findRequiredView(source, R.id.evaluate_score, "field 'evaluate_score'");
        target.evaluate_score = finder.castView(view, R.id.evaluate_score, "field 'evaluate_score'");
        view = finder.findRequiredView(source, R.id.el_refuel_starLevel, "field 'el_refuel_starLevel'");
        target.el_refuel_starLevel = finder.castView(view, R.id.el_refuel_starLevel, "field 'el_refuel_starLevel'");
        view = finder.findRequiredView(source, R.id.el_refuel_totalFee, "field 'el_refuel_totalFee'");
        target.el_refuel_totalFee = finder.castView(view, R.id.el_refuel_totalFee, "field 'el_refuel_totalFee'");
        view = finder.findRequiredView(source, R.id.el_refuel_FuelType, "field 'el_refuel_FuelType'");
        target.el_refuel_FuelType = finder.castView(view, R.id.el_refuel_FuelType, "field 'el_refuel_FuelType'");
        view = finder.findRequiredView(source, R.id.el_refuel_getOrder_Type, "field 'el_refuel_getOrder_Type'");
        target.el_refuel_getOrder_Type = finder.castView(view, R.id.el_refuel_getOrder_Type, "field 'el_refuel_getOrder_Type'");
        view = finder.findRequiredView(source, R.id.el_refuel_realFuelCharge, "field 'el_refuel_realFuelCharge'");
        target.el_refuel_realFuelCharge = finder.castView(view, R.id.el_refuel_realFuelCharge, "field 'el_refuel_realFuelCharge'");
        // The description names both the field and the Click method because this one view feeds
        // both, so a missing id reports each of them.
        view = finder.findRequiredView(source, R.id.el_refuel_sureOrder_phone, "field 'el_refuel_sureOrder_phone' and method 'Click'");
        target.el_refuel_sureOrder_phone = finder.castView(view, R.id.el_refuel_sureOrder_phone, "field 'el_refuel_sureOrder_phone'");
        // The listener is attached to the found view itself, so a click reaches target.Click with
        // that view, and Click switches on its id. The debouncing base class drops repeat clicks
        // that arrive before the current one has finished being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.Click(v);
          }
        });
        view = finder.findRequiredView(source, R.id.el_refuel_no, "field 'el_refuel_no'");
        target.el_refuel_no = finder.castView(view, R.id.el_refuel_no, "field 'el_refuel_no'");
        view = finder.findRequiredView(source, R.id.el_refuel_getOrder_rating, "field 'el_refuel_getOrder_rating'");
        target.el_refuel_getOrder_rating = finder.castView(view, R.id.el_refuel_getOrder_rating, "field 'el_refuel_getOrder_rating'");
        view = finder.findRequiredView(source, R.id.el_refuel_sureOrder, "field 'el_refuel_sureOrder'");
        target.el_refuel_sureOrder = finder.castView(view, R.id.el_refuel_sureOrder, "field 'el_refuel_sureOrder'");
        view = finder.findRequiredView(source, R.id.el_refuel_fuelMessage, "field 'el_refuel_fuelMessage'");
        target.el_refuel_fuelMessage = finder.castView(view, R.id.el_refuel_fuelMessage, "field 'el_refuel_fuelMessage'");
        view = finder.findRequiredView(source, R.id.tire_evalate, "field 'tire_evalate'");
        target.tire_evalate = finder.castView(view, R.id.tire_evalate, "field 'tire_evalate'");
        view = finder.findRequiredView(source, R.id.el_refuel_save, "field 'el_refuel_save'");
        target.el_refuel_save = finder.castView(view, R.id.el_refuel_save, "field 'el_refuel_save'");
      }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity no longer references
   * the views after unbinding. The click listener set in bind is not removed here.
   */
  @Override public void unbind(T target) {
        target.already_evaluate_list = null;
        target.lv_AlreadyE_orderDetail = null;
        target.rb_AlreadyEvaluate_stars = null;
        target.tv_AE_price = null;
        target.tv_AE_distance = null;
        target.tv_AE_tireSplitPrice = null;
        target.tv_AE_tireSplitP_String = null;
        target.tv_evalute_describe = null;
        target.tv_AE_trueRepairFee = null;
        target.tv_AE_priceofkm = null;
        target.evaluate_score = null;
        target.el_refuel_starLevel = null;
        target.el_refuel_totalFee = null;
        target.el_refuel_FuelType = null;
        target.el_refuel_getOrder_Type = null;
        target.el_refuel_realFuelCharge = null;
        target.el_refuel_sureOrder_phone = null;
        target.el_refuel_no = null;
        target.el_refuel_getOrder_rating = null;
        target.el_refuel_sureOrder = null;
        target.el_refuel_fuelMessage = null;
        target.tire_evalate = null;
        target.el_refuel_save = null;
  }
}
