/*
 * Wires a TruckMessageActivity to its layout: eight views go into fields, and three views (the
 * confirm button, the licence text and the view with id know) send taps to the screen's single
 * click(View). Because all three share one handler, click must tell them apart from the view it
 * receives. unbind nulls the eight fields, and the listeners stay on the views.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class TruckMessageActivity$$ViewBinder<T extends TruckMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The description names both the field and the method, so an error for a missing view
      // reports both uses.
      view = finder.findRequiredView(source, R.id.btn_truckMessage_sure, "field 'btn_truckMessage_sure' and method 'click'");
      target.btn_truckMessage_sure = finder.castView(view, R.id.btn_truckMessage_sure, "field 'btn_truckMessage_sure'");
      // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
      // has been posted back, so a double tap calls click once; its flag is shared across every
      // view using it, so quick taps on two different views also count as one.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            // Passes the tapped view on, which is the only way click learns which of the three
            // views fired.
            target.click(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.tv_truckMessage_truckType, "field 'tv_truckMessage_truckType'");
      target.tv_truckMessage_truckType = finder.castView(view, R.id.tv_truckMessage_truckType, "field 'tv_truckMessage_truckType'");
      view = finder.findRequiredView(source, R.id.iv_truckMessage_licensePhoto, "field 'iv_truckMessage_licensePhoto'");
      target.iv_truckMessage_licensePhoto = finder.castView(view, R.id.iv_truckMessage_licensePhoto, "field 'iv_truckMessage_licensePhoto'");
      view = finder.findRequiredView(source, R.id.rl_driving_license, "field 'rl_driving_license'");
      target.rl_driving_license = finder.castView(view, R.id.rl_driving_license, "field 'rl_driving_license'");
      view = finder.findRequiredView(source, R.id.tv_truckMessage_truckStatus, "field 'tv_truckMessage_truckStatus'");
      target.tv_truckMessage_truckStatus = finder.castView(view, R.id.tv_truckMessage_truckStatus, "field 'tv_truckMessage_truckStatus'");
      // The licence text is both a field and a tap target, wired the same way as the confirm
      // button.
      view = finder.findRequiredView(source, R.id.tv_truckMessage_licence, "field 'tv_truckMessage_licence' and method 'click'");
      target.tv_truckMessage_licence = finder.castView(view, R.id.tv_truckMessage_licence, "field 'tv_truckMessage_licence'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.click(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.lly_truckMessage_showPhoto, "field 'lly_truckMessage_showPhoto'");
      target.lly_truckMessage_showPhoto = finder.castView(view, R.id.lly_truckMessage_showPhoto, "field 'lly_truckMessage_showPhoto'");
      view = finder.findRequiredView(source, R.id.frame_1, "field 'frame_1'");
      target.frame_1 = finder.castView(view, R.id.frame_1, "field 'frame_1'");
      // The view with id know gets only a listener and no field, so nothing is stored for it and
      // unbind has nothing to clear.
      view = finder.findRequiredView(source, R.id.know, "method 'click'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.click(p0);
          }
        });
    }

    @Override public void unbind(T target) {
      target.btn_truckMessage_sure = null;
      target.tv_truckMessage_truckType = null;
      target.iv_truckMessage_licensePhoto = null;
      target.rl_driving_license = null;
      target.tv_truckMessage_truckStatus = null;
      target.tv_truckMessage_licence = null;
      target.lly_truckMessage_showPhoto = null;
      target.frame_1 = null;
    }
  }
