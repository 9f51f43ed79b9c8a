/*
 * Binds a NickNameActivity by storing the nickname EditText on the target and forwarding debounced
 * clicks on iv_nickname_clear to target.Click; unbind nulls the EditText. The clear view is
 * reached only through the listener attached here, which unbind leaves in place.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edt_nickname'");
    target.edt_nickname = (EditText) finder.castView(view, R.id.edt_nickname, "field 'edt_nickname'");
    view = finder.findRequiredView(source, R.id.iv_nickname_clear, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edt_nickname = null;
  }
}
