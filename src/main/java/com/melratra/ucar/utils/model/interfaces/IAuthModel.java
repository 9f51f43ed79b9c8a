/*
 * Declares one call that takes a phone number, verification code and unique key and emits a
 * Rsp-wrapped Auth.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;

import io.reactivex.Flowable;

public interface IAuthModel {
    Flowable<Rsp<Auth>> auth(String tel, String verifyCode, String uniqueKey);
}
