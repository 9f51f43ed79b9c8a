/*
 * Binds a BankAddActivity. Two text inputs, one radio group and its three radio buttons are looked
 * up by id and stored on the target, and the confirm button forwards debounced clicks to
 * target.onClick. unbind nulls the six fields but leaves the listener attached to the button.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class BankAddActivity$$ViewBinder<T extends BankAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in declaration order, so the first absent id stops bind and leaves the later
    // fields unset.
    view = (View) finder.findRequiredView(source, R.id.edt_bank_username, "field 'edt_bank_username'");
    target.edt_bank_username = finder.castView(view, R.id.edt_bank_username, "field 'edt_bank_username'");
    view = (View) finder.findRequiredView(source, R.id.edt_bank_no, "field 'edt_bank_no'");
    target.edt_bank_no = finder.castView(view, R.id.edt_bank_no, "field 'edt_bank_no'");
    view = (View) finder.findRequiredView(source, R.id.rg_card, "field 'rg_card'");
    target.rg_card = finder.castView(view, R.id.rg_card, "field 'rg_card'");
    view = (View) finder.findRequiredView(source, R.id.rb_aliNo, "field 'rb_aliNo'");
    target.rb_aliNo = finder.castView(view, R.id.rb_aliNo, "field 'rb_aliNo'");
    view = (View) finder.findRequiredView(source, R.id.rb_bankcard, "field 'rb_bankcard'");
    target.rb_bankcard = finder.castView(view, R.id.rb_bankcard, "field 'rb_bankcard'");
    view = (View) finder.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin'");
    target.rb_weixin = finder.castView(view, R.id.rb_weixin, "field 'rb_weixin'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_bank_sure, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before the re-enable step queued by the
    // previous click has run on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.edt_bank_username = null;
    target.edt_bank_no = null;
    target.rg_card = null;
    target.rb_aliNo = null;
    target.rb_bankcard = null;
    target.rb_weixin = null;
  }
}
