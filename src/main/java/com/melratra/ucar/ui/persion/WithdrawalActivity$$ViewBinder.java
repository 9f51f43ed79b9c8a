/*
 * Binds eight views of a WithdrawalActivity layout to the screen's fields. Three of them (the
 * default bank row, the confirm button and the add-bank text) also send taps to the one
 * Click(View), which must tell them apart by the view it gets. unbind nulls all eight fields but
 * leaves the listeners on the views.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class WithdrawalActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_username, "field 'tv_bank_username'");
    target.tv_bank_username = finder.castView(view, R.id.tv_bank_username, "field 'tv_bank_username'");
    view = finder.findRequiredView(source, R.id.ll_bank_default, "field 'll_bank_default' and method 'Click'");
    target.ll_bank_default = finder.castView(view, R.id.ll_bank_default, "field 'll_bank_default'");
    // Each listener is a separate debouncing wrapper, yet they share one enabled flag, so a tap on
    // the bank row followed quickly by a tap on confirm counts as one click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    // The view variable is reused, so each setOnClickListener must come right after its own
    // lookup, or the listener would land on the wrong view.
    view = finder.findRequiredView(source, R.id.btn_withdrawal_sure, "field 'btn_withdrawal_sure' and method 'Click'");
    target.btn_withdrawal_sure = finder.castView(view, R.id.btn_withdrawal_sure, "field 'btn_withdrawal_sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_bank_userno, "field 'tv_bank_userno'");
    target.tv_bank_userno = finder.castView(view, R.id.tv_bank_userno, "field 'tv_bank_userno'");
    view = finder.findRequiredView(source, R.id.edt_withdrawal_money, "field 'edt_withdrawal_money'");
    target.edt_withdrawal_money = finder.castView(view, R.id.edt_withdrawal_money, "field 'edt_withdrawal_money'");
    view = finder.findRequiredView(source, R.id.tv_withdrawal_totalmoney, "field 'tv_withdrawal_totalmoney'");
    target.tv_withdrawal_totalmoney = finder.castView(view, R.id.tv_withdrawal_totalmoney, "field 'tv_withdrawal_totalmoney'");
    view = finder.findRequiredView(source, R.id.tv_add_bank, "field 'tv_add_bank' and method 'Click'");
    target.tv_add_bank = finder.castView(view, R.id.tv_add_bank, "field 'tv_add_bank'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(p0);
        }
      });
    // This is the last view bound; since bind runs in order, a missing id here throws only after
    // the earlier fields were already set.
    view = finder.findRequiredView(source, R.id.tv_bank_type, "field 'tv_bank_type'");
    target.tv_bank_type = finder.castView(view, R.id.tv_bank_type, "field 'tv_bank_type'");
  }

  @Override public void unbind(T target) {
    target.tv_bank_username = null;
    target.ll_bank_default = null;
    target.btn_withdrawal_sure = null;
    target.tv_bank_userno = null;
    target.edt_withdrawal_money = null;
    target.tv_withdrawal_totalmoney = null;
    target.tv_add_bank = null;
    target.tv_bank_type = null;
  }
}
