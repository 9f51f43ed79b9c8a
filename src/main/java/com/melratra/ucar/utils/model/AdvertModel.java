/*
 * Wraps the advert endpoints behind IAdvertModel, creating one AdvertService lazily through
 * createAPISrv and reusing it for both the list query and the log call, each of which returns the
 * service's Flowable as is.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.ad.AdvertListParams;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.AdvertLogParams;
import com.melratra.api.service.AdvertService;
import com.melratra.ucar.utils.model.interfaces.IAdvertModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class AdvertModel extends BaseModel implements IAdvertModel {
    private AdvertService service;

    @Override
    public Flowable<Rsp<List<AdvertListResponse>>> advertList(String userId) {
        if (service == null) {
            service = createAPISrv(AdvertService.class);
        }
        // The list request always carries the fixed value 1 as its first argument, ahead of the
        // caller's userId.
        return service.advertList(new AdvertListParams(1, userId));
    }

    @Override
    public Flowable<Rsp<ReqResponse>> log(AdvertLogParams params) {
        if (service == null) {
            service = createAPISrv(AdvertService.class);
        }
        return service.advertLog(params);
    }
}
