/*
 * Generated ButterKnife binder for CmbcParamWebActivity: bind looks up the required web view in
 * the source and assigns it to mywebView, and unbind clears that field again.
 */
package com.melratra.ucar.cmbcbank;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class CmbcParamWebActivity$$ViewBinder<T extends CmbcParamWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mywebView, "field 'mywebView'");
    target.mywebView = finder.castView(view, R.id.mywebView, "field 'mywebView'");
  }

  @Override public void unbind(T target) {
    target.mywebView = null;
  }
}
