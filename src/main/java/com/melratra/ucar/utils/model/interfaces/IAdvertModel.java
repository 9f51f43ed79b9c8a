/*
 * Declares an advert list lookup keyed by a tag string and a log call that takes AdvertLogParams,
 * both returning Rsp-wrapped results through a Flowable.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.AdvertLogParams;

import io.reactivex.Flowable;

import java.util.List;

public interface IAdvertModel {
    Flowable<Rsp<List<AdvertListResponse>>>advertList(String tag);
    Flowable<Rsp<ReqResponse>>log(AdvertLogParams params);
}
