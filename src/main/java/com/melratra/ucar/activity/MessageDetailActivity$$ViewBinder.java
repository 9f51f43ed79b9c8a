/*
 * Looks up the required message_detail WebView in the source and stores it in the
 * MessageDetailActivity field, failing if the layout lacks it. unbind sets that field back to
 * null.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_detail, "field 'message_detail'");
    target.message_detail = finder.castView(view, R.id.message_detail, "field 'message_detail'");
  }

  @Override public void unbind(T target) {
    target.message_detail = null;
  }
}
