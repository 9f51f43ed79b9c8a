/*
 * Binds the four views of Upload1Activity by id, forwards debounced clicks on the picture view and
 * on the save button to the activity's Click, and nulls all four fields in unbind. Field names
 * follow the activity rather than the layout, so add_pic is looked up by R.id.add_pic1 and
 * picture_state by R.id.picture_state1.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.loopj.android.image.SmartImageView;

public class Upload1Activity$$ViewBinder<T extends Upload1Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_pic1, "field 'add_pic' and method 'Click'");
    target.add_pic = finder.castView(view, R.id.add_pic1, "field 'add_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_state1, "field 'picture_state'");
    target.picture_state = finder.castView(view, R.id.picture_state1, "field 'picture_state'");
    view = finder.findRequiredView(source, R.id.reasion, "field 'reasion'");
    target.reasion = finder.castView(view, R.id.reasion, "field 'reasion'");
    // Both click-wired views share one Click target, which switches on the view id to tell them
    // apart.
    view = finder.findRequiredView(source, R.id.photo_save1, "field 'photo_save1' and method 'Click'");
    target.photo_save1 = finder.castView(view, R.id.photo_save1, "field 'photo_save1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.add_pic = null;
    target.picture_state = null;
    target.reasion = null;
    target.photo_save1 = null;
  }
}
