/*
 * Declares organisation calls keyed by a string orgId for navigation and dialling, plus an oil
 * reminder fetch and a code-and-gun lookup built from CodeAndGunParams.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.org.CodeAndGunParams;
import com.melratra.api.bean.org.CodeAndGunResponse;

import io.reactivex.Flowable;

public interface IOrgModel {
    Flowable<Rsp<String>> orgNavi(String orgId);

    Flowable<Rsp<String>> orgDial(String orgId);

    Flowable<Rsp<String>> findOilRemind();

    Flowable<Rsp<CodeAndGunResponse>> findCodeAndGun(CodeAndGunParams params);
}
