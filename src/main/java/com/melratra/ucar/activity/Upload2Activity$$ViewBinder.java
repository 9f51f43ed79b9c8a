/*
 * Binds the picture view, state image and save button of Upload2Activity by id, and routes
 * debounced clicks on the picture and the save button to the activity's Click. unbind nulls the
 * three fields.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.loopj.android.image.SmartImageView;

public class Upload2Activity$$ViewBinder<T extends Upload2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // add_pic is looked up by R.id.add_pic2, so the field name differs from the layout id. Because
    // findRequiredView is used, a missing id throws during bind.
    view = finder.findRequiredView(source, R.id.add_pic2, "field 'add_pic' and method 'Click'");
    target.add_pic = finder.castView(view, R.id.add_pic2, "field 'add_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_state2, "field 'picture_state'");
    target.picture_state = finder.castView(view, R.id.picture_state2, "field 'picture_state'");
    view = finder.findRequiredView(source, R.id.photo_save2, "field 'photo_save2' and method 'Click'");
    target.photo_save2 = finder.castView(view, R.id.photo_save2, "field 'photo_save2'");
    // Both listeners call the same Click, which switches on the view id.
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
    target.photo_save2 = null;
  }
}
