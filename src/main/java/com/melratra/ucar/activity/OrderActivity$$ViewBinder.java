/*
 * Looks up the required lv_AllOrderList XListView in the source and stores it in the OrderActivity
 * field, failing if the layout lacks it. unbind sets the field to null.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.view.RefreshListView.XListView;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_AllOrderList, "field 'lv_AllOrderList'");
    target.lv_AllOrderList = finder.castView(view, R.id.lv_AllOrderList, "field 'lv_AllOrderList'");
  }

  @Override public void unbind(T target) {
    target.lv_AllOrderList = null;
  }
}
