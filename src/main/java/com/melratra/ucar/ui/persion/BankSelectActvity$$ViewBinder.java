/*
 * Stores the single list view a BankSelectActvity needs into lv_select_bank during bind and clears
 * it in unbind. Binding throws if the layout lacks that id or if the view has another type.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class BankSelectActvity$$ViewBinder<T extends BankSelectActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_select_bank, "field 'lv_select_bank'");
    target.lv_select_bank = finder.castView(view, R.id.lv_select_bank, "field 'lv_select_bank'");
  }

  @Override public void unbind(T target) {
    target.lv_select_bank = null;
  }
}
