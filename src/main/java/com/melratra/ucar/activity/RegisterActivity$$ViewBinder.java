/*
 * Links the registration form's five text fields and its verification-code button to a
 * RegisterActivity. Both the verification-code button and the next-step button send their taps to
 * the same onClick method. Each lookup fails by field name if its id is missing. The next-step
 * button gets only a listener, with no field. unbind() clears the six stored fields.
 */
package com.melratra.ucar.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class RegisterActivity$$ViewBinder<T extends com.melratra.ucar.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids and the field names differ, for example edt_importPhoneNo fills edt_phoneNo, so a
    // renamed field must be renamed here as well.
    view = finder.findRequiredView(source, R.id.edt_importPhoneNo, "field 'edt_phoneNo'");
    target.edt_phoneNo = finder.castView(view, R.id.edt_importPhoneNo, "field 'edt_phoneNo'");
    view = finder.findRequiredView(source, R.id.edt_importPassword, "field 'edt_password'");
    target.edt_password = finder.castView(view, R.id.edt_importPassword, "field 'edt_password'");
    view = finder.findRequiredView(source, R.id.edt_importAgainPassword, "field 'edt_AgainPassword'");
    target.edt_AgainPassword = finder.castView(view, R.id.edt_importAgainPassword, "field 'edt_AgainPassword'");
    view = finder.findRequiredView(source, R.id.edt_importInviteCode, "field 'edt_invitaCode'");
    target.edt_invitaCode = finder.castView(view, R.id.edt_importInviteCode, "field 'edt_invitaCode'");
    view = finder.findRequiredView(source, R.id.edt_Register_VerificationCode, "field 'edt_verificationCode'");
    target.edt_verificationCode = finder.castView(view, R.id.edt_Register_VerificationCode, "field 'edt_verificationCode'");
    view = finder.findRequiredView(source, R.id.btn_getVerificationCode, "field 'btn_clickVerificationCode' and method 'onClick'");
    target.btn_clickVerificationCode = finder.castView(view, R.id.btn_getVerificationCode, "field 'btn_clickVerificationCode'");
    // A debounced listener, so a quick double tap sends one verification request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No field holds this button; the listener alone keeps it reachable, and unbind() has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_RG_nextStep, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.edt_phoneNo = null;
    target.edt_password = null;
    target.edt_AgainPassword = null;
    target.edt_invitaCode = null;
    target.edt_verificationCode = null;
    target.btn_clickVerificationCode = null;
  }
}
