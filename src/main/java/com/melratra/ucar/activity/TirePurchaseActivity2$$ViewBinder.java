/*
 * Binds the tire purchase screen's send button, item list and two price texts to the activity's
 * fields by id. It routes debounced button clicks to the activity's onClick. Each view is
 * required, so a layout missing any of these ids fails at bind time. unbind nulls all four fields,
 * and the button keeps its listener.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class TirePurchaseActivity2$$ViewBinder<T extends TirePurchaseActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The send button is both a field and the click target. The listener goes onto the same view
    // before the local variable is reused for the list.
    view = finder.findRequiredView(source, R.id.btn_tireOurchase2_sendOrder, "field 'btn_tireOurchase2_sendOrder' and method 'onClick'");
    target.btn_tireOurchase2_sendOrder = finder.castView(view, R.id.btn_tireOurchase2_sendOrder, "field 'btn_tireOurchase2_sendOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_tirePurchase2, "field 'lv_tirePurchase2'");
    target.lv_tirePurchase2 = finder.castView(view, R.id.lv_tirePurchase2, "field 'lv_tirePurchase2'");
    view = finder.findRequiredView(source, R.id.tv_tp2_all_price, "field 'tv_tp2_all_price'");
    target.tv_tp2_all_price = finder.castView(view, R.id.tv_tp2_all_price, "field 'tv_tp2_all_price'");
    view = finder.findRequiredView(source, R.id.tv_tp2_price, "field 'tv_tp2_price'");
    target.tv_tp2_price = finder.castView(view, R.id.tv_tp2_price, "field 'tv_tp2_price'");
  }

  /**
   * Clears each field set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.btn_tireOurchase2_sendOrder = null;
    target.lv_tirePurchase2 = null;
    target.tv_tp2_all_price = null;
    target.tv_tp2_price = null;
  }
}
