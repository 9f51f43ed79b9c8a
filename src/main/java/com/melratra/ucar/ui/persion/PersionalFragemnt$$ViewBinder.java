/*
 * Binds a PersionalFragemnt to its view tree. A menu list, a head image and three text views are
 * stored on the target, the list reports item clicks to target.onItemClick, and two further views
 * send debounced clicks to target.Click. unbind nulls the five fields; the listeners stay on their
 * views.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class PersionalFragemnt$$ViewBinder<T extends com.melratra.ucar.ui.persion.PersionalFragemnt> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list is bound first. Its item listener is attached through an AdapterView cast of the
    // found view, so that view must be an AdapterView.
    view = finder.findRequiredView(source, R.id.lv_persional_menu, "field 'lv_persional_menu' and method 'onItemClick'");
    target.lv_persional_menu = finder.castView(view, R.id.lv_persional_menu, "field 'lv_persional_menu'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position p2 is passed on; the parent, row view and row id are dropped, so
          // onItemClick works from the position alone.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_persional_head, "field 'iv_persional_head'");
    target.iv_persional_head = finder.castView(view, R.id.iv_persional_head, "field 'iv_persional_head'");
    view = finder.findRequiredView(source, R.id.tv_persional_nickname, "field 'tv_persional_nickname'");
    target.tv_persional_nickname = finder.castView(view, R.id.tv_persional_nickname, "field 'tv_persional_nickname'");
    view = finder.findRequiredView(source, R.id.tv_persional_phone, "field 'tv_persional_phone'");
    target.tv_persional_phone = finder.castView(view, R.id.tv_persional_phone, "field 'tv_persional_phone'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
    view = finder.findRequiredView(source, R.id.tv_exit_login, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_persional_info, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.Click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.lv_persional_menu = null;
    target.iv_persional_head = null;
    target.tv_persional_nickname = null;
    target.tv_persional_phone = null;
    target.tv_hint = null;
  }
}
