/*
 * Wires the withdrawal screen's views to its fields. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. It also
 * attaches click handlers to the confirm and code buttons, and unbind later clears every field.
 * The description strings only appear in the failure message raised when a required view is absent
 * or has the wrong type.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PurseSelectActivity$$ViewBinder<T extends com.melratra.ucar.activity.PurseSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once instead of returning null, so a layout missing any of these
    // ids stops binding at that point and later fields stay unset.
    view = finder.findRequiredView(source, R.id.banks_icon, "field 'banks_icon'");
    target.banks_icon = finder.castView(view, R.id.banks_icon, "field 'banks_icon'");
    view = finder.findRequiredView(source, R.id.bank_tel, "field 'bank_tel'");
    target.bank_tel = finder.castView(view, R.id.bank_tel, "field 'bank_tel'");
    view = finder.findRequiredView(source, R.id.back_code, "field 'back_code'");
    target.back_code = finder.castView(view, R.id.back_code, "field 'back_code'");
    view = finder.findRequiredView(source, R.id.back_money, "field 'back_money'");
    target.back_money = finder.castView(view, R.id.back_money, "field 'back_money'");
    view = finder.findRequiredView(source, R.id.bank_user, "field 'bank_user'");
    target.bank_user = finder.castView(view, R.id.bank_user, "field 'bank_user'");
    view = finder.findRequiredView(source, R.id.select_sure, "field 'select_sure' and method 'Click'");
    target.select_sure = finder.castView(view, R.id.select_sure, "field 'select_sure'");
    // The debouncing listener drops rapid repeat taps, so a double tap on confirm reaches Click
    // only once; Click tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banks_name, "field 'banks_name'");
    target.banks_name = finder.castView(view, R.id.banks_name, "field 'banks_name'");
    view = finder.findRequiredView(source, R.id.bank_no, "field 'bank_no'");
    target.bank_no = finder.castView(view, R.id.bank_no, "field 'bank_no'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'Click'");
    target.get_code = finder.castView(view, R.id.get_code, "field 'get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bank_type, "field 'bank_type'");
    target.bank_type = finder.castView(view, R.id.bank_type, "field 'bank_type'");
    view = finder.findRequiredView(source, R.id.back_apliy_no, "field 'back_apliy_no'");
    target.back_apliy_no = finder.castView(view, R.id.back_apliy_no, "field 'back_apliy_no'");
    view = finder.findRequiredView(source, R.id.back_apliy_name, "field 'back_apliy_name'");
    target.back_apliy_name = finder.castView(view, R.id.back_apliy_name, "field 'back_apliy_name'");
  }

  /**
   * After this call every bound field is null, which lets the views be released, so any code
   * touching these fields has to run between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.banks_icon = null;
    target.bank_tel = null;
    target.back_code = null;
    target.back_money = null;
    target.bank_user = null;
    target.select_sure = null;
    target.banks_name = null;
    target.bank_no = null;
    target.get_code = null;
    target.bank_type = null;
    target.back_apliy_no = null;
    target.back_apliy_name = null;
  }
}
