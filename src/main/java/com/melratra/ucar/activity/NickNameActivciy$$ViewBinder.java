/*
 * Binds the nickname EditText and the nickname_clear icon to NickNameActivciy, and sends clicks on
 * the icon to its Click method. unbind clears both fields.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class NickNameActivciy$$ViewBinder<T extends NickNameActivciy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nickname_clear, "field 'nickname_clear' and method 'Click'");
    target.nickname_clear = finder.castView(view, R.id.nickname_clear, "field 'nickname_clear'");
    // Wraps the listener so that taps in quick succession reach Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
  }

  @Override public void unbind(T target) {
    target.nickname_clear = null;
    target.nickname = null;
  }
}
