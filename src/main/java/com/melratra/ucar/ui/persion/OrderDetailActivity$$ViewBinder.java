/*
 * Binds thirteen views of an OrderDetailActivity by id: seven text views, two image views, two
 * linear layouts, a CircleImageView and a list view. Each is cast to its field's type and stored
 * on the target. No listeners are set, so these views react to taps only if the activity adds
 * handlers after bind. unbind nulls all thirteen fields.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.view.CircleImageView;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is missing. A layout
    // lacking any of these views aborts bind at that point and leaves the later fields null.
    view = (View) finder.findRequiredView(source, R.id.tv_orderDetail_orderTime, "field 'tv_orderDetail_orderTime'");
    target.tv_orderDetail_orderTime = (TextView) finder.castView(view, R.id.tv_orderDetail_orderTime, "field 'tv_orderDetail_orderTime'");
    // iv_orderDetail_phone is bound only as an ImageView field; no tap handling is attached to it
    // in this binder.
    view = (View) finder.findRequiredView(source, R.id.iv_orderDetail_phone, "field 'iv_orderDetail_phone'");
    target.iv_orderDetail_phone = (ImageView) finder.castView(view, R.id.iv_orderDetail_phone, "field 'iv_orderDetail_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderDetail_carNo, "field 'tv_orderDetail_carNo'");
    target.tv_orderDetail_carNo = (TextView) finder.castView(view, R.id.tv_orderDetail_carNo, "field 'tv_orderDetail_carNo'");
    view = (View) finder.findRequiredView(source, R.id.iv_show_star, "field 'iv_show_star'");
    target.iv_show_star = (ImageView) finder.castView(view, R.id.iv_show_star, "field 'iv_show_star'");
    // orderDetail_user_head is cast to CircleImageView, so the layout must declare that class for
    // this id and not a plain ImageView; otherwise castView throws IllegalStateException.
    view = (View) finder.findRequiredView(source, R.id.orderDetail_user_head, "field 'orderDetail_user_head'");
    target.orderDetail_user_head = (CircleImageView) finder.castView(view, R.id.orderDetail_user_head, "field 'orderDetail_user_head'");
    view = (View) finder.findRequiredView(source, R.id.tv_evaluateContent, "field 'tv_evaluateContent'");
    target.tv_evaluateContent = (TextView) finder.castView(view, R.id.tv_evaluateContent, "field 'tv_evaluateContent'");
    // lly_orderDetail_evluate and lly_orderdetail_oilorder are held as LinearLayout, so a layout
    // that gives either id to another container type fails the cast.
    view = (View) finder.findRequiredView(source, R.id.lly_orderDetail_evluate, "field 'lly_orderDetail_evluate'");
    target.lly_orderDetail_evluate = (LinearLayout) finder.castView(view, R.id.lly_orderDetail_evluate, "field 'lly_orderDetail_evluate'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderDetail_amount, "field 'tv_orderDetail_amount'");
    target.tv_orderDetail_amount = (TextView) finder.castView(view, R.id.tv_orderDetail_amount, "field 'tv_orderDetail_amount'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderDetail_code, "field 'tv_orderDetail_code'");
    target.tv_orderDetail_code = (TextView) finder.castView(view, R.id.tv_orderDetail_code, "field 'tv_orderDetail_code'");
    view = (View) finder.findRequiredView(source, R.id.lly_orderdetail_oilorder, "field 'lly_orderdetail_oilorder'");
    target.lly_orderdetail_oilorder = (LinearLayout) finder.castView(view, R.id.lly_orderdetail_oilorder, "field 'lly_orderdetail_oilorder'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderdetail_estimateOil, "field 'tv_orderdetail_estimateOil'");
    target.tv_orderdetail_estimateOil = (TextView) finder.castView(view, R.id.tv_orderdetail_estimateOil, "field 'tv_orderdetail_estimateOil'");
    view = (View) finder.findRequiredView(source, R.id.tv_orderdetail_trueOil, "field 'tv_orderdetail_trueOil'");
    target.tv_orderdetail_trueOil = (TextView) finder.castView(view, R.id.tv_orderdetail_trueOil, "field 'tv_orderdetail_trueOil'");
    // The tire list is cast to the plain ListView type, and no adapter or item listener is set on
    // it here.
    view = (View) finder.findRequiredView(source, R.id.lv_orderdetail_tireOrder, "field 'lv_orderdetail_tireOrder'");
    target.lv_orderdetail_tireOrder = (ListView) finder.castView(view, R.id.lv_orderdetail_tireOrder, "field 'lv_orderdetail_tireOrder'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the activity's references to these views. Using them again
    // requires another bind on a layout that holds all thirteen ids.
    target.tv_orderDetail_orderTime = null;
    target.iv_orderDetail_phone = null;
    target.tv_orderDetail_carNo = null;
    target.iv_show_star = null;
    target.orderDetail_user_head = null;
    target.tv_evaluateContent = null;
    target.lly_orderDetail_evluate = null;
    target.tv_orderDetail_amount = null;
    target.tv_orderDetail_code = null;
    target.lly_orderdetail_oilorder = null;
    target.tv_orderdetail_estimateOil = null;
    target.tv_orderdetail_trueOil = null;
    target.lv_orderdetail_tireOrder = null;
  }
}
