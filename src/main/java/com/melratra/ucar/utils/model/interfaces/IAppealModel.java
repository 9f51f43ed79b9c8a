/*
 * Declares one call that submits appeal content for an id and emits a Rsp-wrapped ReqResponse.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;

import io.reactivex.Flowable;

public interface IAppealModel {
    Flowable<Rsp<ReqResponse>> appealCreate(String id, String content);
}
