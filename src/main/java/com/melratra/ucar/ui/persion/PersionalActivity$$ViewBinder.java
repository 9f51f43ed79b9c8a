/*
 * Binds a PersionalActivity. An ImageView, two TextViews and a CircleImageView are stored on the
 * target, and three views (the CircleImageView and two layout rows) send debounced clicks to
 * target.Click. unbind nulls the four fields and leaves the three listeners attached.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.melratra.ucar.view.CircleImageView;

public class PersionalActivity$$ViewBinder<T extends PersionalActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id tv_persionl_ewm is cast to ImageView, so the layout must give that id to an
    // ImageView or castView throws IllegalStateException.
    view = (View) finder.findRequiredView(source, R.id.tv_persionl_ewm, "field 'tv_persionl_ewm'");
    target.tv_persionl_ewm = (ImageView) finder.castView(view, R.id.tv_persionl_ewm, "field 'tv_persionl_ewm'");
    view = (View) finder.findRequiredView(source, R.id.tv_persionl_phone, "field 'tv_persionl_phone'");
    target.tv_persionl_phone = (TextView) finder.castView(view, R.id.tv_persionl_phone, "field 'tv_persionl_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_persionl_nicknames, "field 'tv_persionl_nicknames'");
    target.tv_persionl_nicknames = (TextView) finder.castView(view, R.id.tv_persionl_nicknames, "field 'tv_persionl_nicknames'");
    // The head image is both a field and a click source. One lookup feeds the cast and then the
    // listener, and the description quotes both uses, so a missing id reports each one.
    view = (View) finder.findRequiredView(source, R.id.iv_persional_heads, "field 'iv_persional_heads' and method 'Click'");
    target.iv_persional_heads = (CircleImageView) finder.castView(view, R.id.iv_persional_heads, "field 'iv_persional_heads'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.Click(p0);
        }
      });
    // ll_personal_name and ll_persional_ewm are found only for their listeners and are not kept,
    // yet their lookups are still required.
    view = (View) finder.findRequiredView(source, R.id.ll_personal_name, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.Click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_persional_ewm, "method 'Click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.Click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tv_persionl_ewm = null;
    target.tv_persionl_phone = null;
    target.tv_persionl_nicknames = null;
    target.iv_persional_heads = null;
  }
}
