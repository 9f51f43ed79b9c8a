/*
 * Binds a RecommendActivity. A radio group, two radio buttons, a WebView, an image view and a
 * share button are cast to their field types and stored on the target, and the share button also
 * forwards debounced clicks to target.Click. unbind nulls all six fields, and the listener remains
 * on the button.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_recommand, "field 'rg_recommand'");
    target.rg_recommand = (RadioGroup) finder.castView(view, R.id.rg_recommand, "field 'rg_recommand'");
    // btn_share is both a field and a click source, so the cast and the listener use one lookup.
    // The listener is set before the remaining fields, so it is already attached if a later lookup
    // throws.
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'Click'");
    target.btn_share = (Button) finder.castView(view, R.id.btn_share, "field 'btn_share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.Click(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rb_recommend_rules, "field 'rb_recommend_rules'");
    target.rb_recommend_rules = (RadioButton) finder.castView(view, R.id.rb_recommend_rules, "field 'rb_recommend_rules'");
    // web_recommend is held as a plain WebView; no settings or client are configured for it here.
    view = finder.findRequiredView(source, R.id.web_recommend, "field 'web_recommend'");
    target.web_recommend = (WebView) finder.castView(view, R.id.web_recommend, "field 'web_recommend'");
    view = finder.findRequiredView(source, R.id.rb_my_reward, "field 'rb_my_reward'");
    target.rb_my_reward = (RadioButton) finder.castView(view, R.id.rb_my_reward, "field 'rb_my_reward'");
    view = finder.findRequiredView(source, R.id.iv_recommed, "field 'iv_recommed'");
    target.iv_recommed = (ImageView) finder.castView(view, R.id.iv_recommed, "field 'iv_recommed'");
  }

  @Override public void unbind(T target) {
    target.rg_recommand = null;
    target.btn_share = null;
    target.rb_recommend_rules = null;
    target.web_recommend = null;
    target.rb_my_reward = null;
    target.iv_recommed = null;
  }
}
