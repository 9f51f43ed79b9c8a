/*
 * Connects the evaluation-detail activity's view fields to the views in its layout, and later
 * releases them. bind looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The call button also gets a click listener that forwards taps to the
 * activity's Click method. unbind sets every field assigned in bind back to null so the activity
 * stops holding view references; the click listener set in bind is not removed there.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

/**
 * T is bounded by the activity type so that bind and unbind can assign its package-private view
 * fields directly.
 */
public class EnginnerAlreadyEvaluateActivity$$ViewBinder<T extends EnginnerAlreadyEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local variable is reused for every lookup before each result is cast into its
    // field.
    View view;
    // findRequiredView fails with an error instead of returning null when the id is absent, and
    // the description string names the field in that error message.
    view = finder.findRequiredView(source, R.id.sure_priceOfKm, "field 'priceOfKm'");
    target.priceOfKm = finder.castView(view, R.id.sure_priceOfKm, "field 'priceOfKm'");
    view = finder.findRequiredView(source, R.id.distance_price, "field 'distance_price'");
    target.distance_price = finder.castView(view, R.id.distance_price, "field 'distance_price'");
    view = finder.findRequiredView(source, R.id.sure_order_list, "field 'sure_order_list'");
    target.sure_order_list = finder.castView(view, R.id.sure_order_list, "field 'sure_order_list'");
    view = finder.findRequiredView(source, R.id.sure_order_price, "field 'sure_order_price'");
    target.sure_order_price = finder.castView(view, R.id.sure_order_price, "field 'sure_order_price'");
    // The description mentions both the field and method 'Click' because this one view supplies a
    // field and also a click handler.
    view = finder.findRequiredView(source, R.id.sure_orderPay_call, "field 'sure_orderPay_call' and method 'Click'");
    target.sure_orderPay_call = finder.castView(view, R.id.sure_orderPay_call, "field 'sure_orderPay_call'");
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick, so a quick
    // double tap reaches Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_orderPay_time, "field 'sure_orderPay_time'");
    target.sure_orderPay_time = finder.castView(view, R.id.sure_orderPay_time, "field 'sure_orderPay_time'");
    view = finder.findRequiredView(source, R.id.sure_orderPay_repairName, "field 'sure_orderPay_repairName'");
    target.sure_orderPay_repairName = finder.castView(view, R.id.sure_orderPay_repairName, "field 'sure_orderPay_repairName'");
    view = finder.findRequiredView(source, R.id.sure_orderPay_carModel, "field 'sure_orderPay_carModel'");
    target.sure_orderPay_carModel = finder.castView(view, R.id.sure_orderPay_carModel, "field 'sure_orderPay_carModel'");
    view = finder.findRequiredView(source, R.id.select_tech, "field 'select_tech'");
    target.select_tech = finder.castView(view, R.id.select_tech, "field 'select_tech'");
    view = finder.findRequiredView(source, R.id.al_rating, "field 'al_rating'");
    target.al_rating = finder.castView(view, R.id.al_rating, "field 'al_rating'");
    view = finder.findRequiredView(source, R.id.al_tv, "field 'al_tv'");
    target.al_tv = finder.castView(view, R.id.al_tv, "field 'al_tv'");
    view = finder.findRequiredView(source, R.id.al_content, "field 'al_content'");
    target.al_content = finder.castView(view, R.id.al_content, "field 'al_content'");
    view = finder.findRequiredView(source, R.id.order_nos, "field 'order_nos'");
    target.order_nos = finder.castView(view, R.id.order_nos, "field 'order_nos'");
  }

  @Override
  public void unbind(T target) {
    // These assignments mirror bind field for field, so a field added to bind needs a matching
    // null assignment here.
    target.priceOfKm = null;
    target.distance_price = null;
    target.sure_order_list = null;
    target.sure_order_price = null;
    target.sure_orderPay_call = null;
    target.sure_orderPay_time = null;
    target.sure_orderPay_repairName = null;
    target.sure_orderPay_carModel = null;
    target.select_tech = null;
    target.al_rating = null;
    target.al_tv = null;
    target.al_content = null;
    target.order_nos = null;
  }
}
