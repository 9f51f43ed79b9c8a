/*
 * Connects a TiretipActivity's two view fields to the views with the matching ids from the source,
 * and clears both fields again on unbind.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class TiretipActivity$$ViewBinder<T extends TiretipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so both views must exist in the layout;
    // castView then casts each one to its field's type.
    view = finder.findRequiredView(source, R.id.lly_webView, "field 'lly_webView'");
    target.lly_webView = finder.castView(view, R.id.lly_webView, "field 'lly_webView'");
    view = finder.findRequiredView(source, R.id.tire_webView, "field 'tire_webView'");
    target.tire_webView = finder.castView(view, R.id.tire_webView, "field 'tire_webView'");
  }

  @Override public void unbind(T target) {
    target.lly_webView = null;
    target.tire_webView = null;
  }
}
