/*
 * Declares two asynchronous calls, each emitting its payload wrapped in Rsp inside an RxJava
 * Flowable; calculate takes a single code string.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.business.ActivityCalculateRsp;

import io.reactivex.Flowable;

import java.util.List;

public interface IActivityModel {
    Flowable<Rsp<List<AdvertisementBean>>> findList();

    Flowable<Rsp<ActivityCalculateRsp>> calculate(String code);
}
