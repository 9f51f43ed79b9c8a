/*
 * Looks up the required list_msg view in the source and stores it in the MessageActivity field,
 * failing if the layout lacks it. unbind clears that field so the view is no longer held.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_msg, "field 'list_msg'");
    target.list_msg = finder.castView(view, R.id.list_msg, "field 'list_msg'");
  }

  @Override public void unbind(T target) {
    target.list_msg = null;
  }
}
