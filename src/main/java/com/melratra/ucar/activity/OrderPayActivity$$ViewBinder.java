/*
 * Wires the order payment screen's views into the fields of an OrderPayActivity and clears them
 * again. bind looks up each required view by resource id in the given source and casts it into the
 * matching field. For the pay button it also attaches a click listener that forwards to
 * target.onClick. unbind sets the same eleven fields back to null. bind must run before the
 * activity reads any of these fields, which onCreate ensures by calling ButterKnife.bind(this)
 * right after setContentView.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class OrderPayActivity$$ViewBinder<T extends com.melratra.ucar.activity.OrderPayActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView makes the bind fail when an id is absent from the inflated layout, and the
   * description string names the field in that failure. castView then converts the found View to
   * the field's declared type.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_surePay, "field 'btn_surePay' and method 'onClick'");
    target.btn_surePay = finder.castView(view, R.id.btn_surePay, "field 'btn_surePay'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a fast double tap opens the payment dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderPay_factoryName, "field 'tv_orderPay_factoryName'");
    target.tv_orderPay_factoryName = finder.castView(view, R.id.tv_orderPay_factoryName, "field 'tv_orderPay_factoryName'");
    view = finder.findRequiredView(source, R.id.tv_orderPay_repairName, "field 'tv_orderPay_repairName'");
    target.tv_orderPay_repairName = finder.castView(view, R.id.tv_orderPay_repairName, "field 'tv_orderPay_repairName'");
    view = finder.findRequiredView(source, R.id.lv_orderpay, "field 'lv_orderpay'");
    target.lv_orderpay = finder.castView(view, R.id.lv_orderpay, "field 'lv_orderpay'");
    view = finder.findRequiredView(source, R.id.tv_orderpay_trueRepairFee, "field 'tv_orderpay_trueRepairFee'");
    target.tv_orderpay_trueRepairFee = finder.castView(view, R.id.tv_orderpay_trueRepairFee, "field 'tv_orderpay_trueRepairFee'");
    // The resource id is written priceofkm while the field is priceOfKm. The description string
    // follows the field name, and both names must stay paired exactly as here.
    view = finder.findRequiredView(source, R.id.tv_orderpay_priceofkm, "field 'tv_orderpay_priceOfKm'");
    target.tv_orderpay_priceOfKm = finder.castView(view, R.id.tv_orderpay_priceofkm, "field 'tv_orderpay_priceOfKm'");
    view = finder.findRequiredView(source, R.id.tv_orderpay_price, "field 'tv_orderpay_price'");
    target.tv_orderpay_price = finder.castView(view, R.id.tv_orderpay_price, "field 'tv_orderpay_price'");
    view = finder.findRequiredView(source, R.id.tv_orderpay_tireSplitPrice, "field 'tv_orderpay_tireSplitPrice'");
    target.tv_orderpay_tireSplitPrice = finder.castView(view, R.id.tv_orderpay_tireSplitPrice, "field 'tv_orderpay_tireSplitPrice'");
    view = finder.findRequiredView(source, R.id.tv_orderpay_distance, "field 'tv_orderpay_distance'");
    target.tv_orderpay_distance = finder.castView(view, R.id.tv_orderpay_distance, "field 'tv_orderpay_distance'");
    // The field name carries a doubled tv_ prefix that the id lacks. It must match the field
    // declared in the activity character for character.
    view = finder.findRequiredView(source, R.id.tv_orderpay_tireSplitP_String, "field 'tv_tv_orderpay_tireSplitP_String'");
    target.tv_tv_orderpay_tireSplitP_String = finder.castView(view, R.id.tv_orderpay_tireSplitP_String, "field 'tv_tv_orderpay_tireSplitP_String'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'order_no'");
    target.order_no = finder.castView(view, R.id.order_no, "field 'order_no'");
  }

  /**
   * Nulls every field that bind assigned, so the target no longer holds view references. The click
   * listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.btn_surePay = null;
    target.tv_orderPay_factoryName = null;
    target.tv_orderPay_repairName = null;
    target.lv_orderpay = null;
    target.tv_orderpay_trueRepairFee = null;
    target.tv_orderpay_priceOfKm = null;
    target.tv_orderpay_price = null;
    target.tv_orderpay_tireSplitPrice = null;
    target.tv_orderpay_distance = null;
    target.tv_tv_orderpay_tireSplitP_String = null;
    target.order_no = null;
  }
}
