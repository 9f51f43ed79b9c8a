/*
 * Declares one call that requests a code for a type and phone number, with the type passed first.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.Rsp;

import io.reactivex.Flowable;

public interface ISMSModel {
    Flowable<Rsp<String>> getCode(int type,String tel);
}
