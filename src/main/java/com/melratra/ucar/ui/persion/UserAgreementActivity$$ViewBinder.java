/*
 * Stores the web_userAgreement view from the UserAgreementActivity layout in the screen's field,
 * throwing during bind if the layout lacks it or it has the wrong type, and clears that field on
 * unbind.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class UserAgreementActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.UserAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_userAgreement, "field 'web_userAgreement'");
    target.web_userAgreement = finder.castView(view, R.id.web_userAgreement, "field 'web_userAgreement'");
  }

  @Override public void unbind(T target) {
    target.web_userAgreement = null;
  }
}
