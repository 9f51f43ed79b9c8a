/*
 * Wires AboutActivity's two TextView fields to their views in the layout and clears them on
 * unbind. The target must already have its content view set, because each lookup is required and
 * fails when the id is missing.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class AboutActivity$$ViewBinder<T extends com.melratra.ucar.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_name, "field 'version_name'");
    target.version_name = finder.castView(view, R.id.version_name, "field 'version_name'");
    view = finder.findRequiredView(source, R.id.income_dada, "field 'income_dada'");
    target.income_dada = finder.castView(view, R.id.income_dada, "field 'income_dada'");
  }

  @Override public void unbind(T target) {
    target.version_name = null;
    target.income_dada = null;
  }
}
