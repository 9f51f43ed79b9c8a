/*
 * Puts the view with id iv_zx from the ZxActivity layout into the screen's iv_zx field, failing
 * during bind if it is absent, and clears the field on unbind.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class ZxActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.ZxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_zx, "field 'iv_zx'");
    target.iv_zx = finder.castView(view, R.id.iv_zx, "field 'iv_zx'");
  }

  @Override public void unbind(T target) {
    target.iv_zx = null;
  }
}
