/*
 * Connects an UploadActivity to its layout. bind finds each required view by id in source, casts
 * it into the matching field on target, and hooks three views to target.Click; unbind clears those
 * fields again. bind needs the layout to be set already, because each lookup needs its view to
 * exist.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.loopj.android.image.SmartImageView;

public class UploadActivity$$ViewBinder<T extends com.melratra.ucar.activity.UploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the view is absent. view is reused,
    // so the listener below is set on add_pic before the variable is reassigned.
    view = finder.findRequiredView(source, R.id.add_pic, "field 'add_pic' and method 'Click'");
    target.add_pic = finder.castView(view, R.id.add_pic, "field 'add_pic'");
    // The debouncing listener drops taps that arrive in quick succession, then hands the clicked
    // view to Click, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.Click(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.picture_state, "field 'picture_state'");
    target.picture_state = finder.castView(view, R.id.picture_state, "field 'picture_state'");
    view = finder.findRequiredView(source, R.id.frame_1, "field 'frame_1'");
    target.frame_1 = finder.castView(view, R.id.frame_1, "field 'frame_1'");
    view = finder.findRequiredView(source, R.id.frame_2, "field 'frame_2'");
    target.frame_2 = finder.castView(view, R.id.frame_2, "field 'frame_2'");
    view = finder.findRequiredView(source, R.id.photo_save, "field 'photo_save' and method 'Click'");
    target.photo_save = finder.castView(view, R.id.photo_save, "field 'photo_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.Click(p0
        );
      }
    });
    // know gets only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.know, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.Click(p0
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listeners stay
    // attached to the views themselves.
    target.add_pic = null;
    target.picture_state = null;
    target.frame_1 = null;
    target.frame_2 = null;
    target.photo_save = null;
  }
}
