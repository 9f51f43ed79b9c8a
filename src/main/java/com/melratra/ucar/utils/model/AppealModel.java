/*
 * Submits an appeal by packing the text and the blId into an AppealReq and handing it to an
 * AppealService that is created on first use and then kept in the field.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.AppealReq;
import com.melratra.api.service.AppealService;
import com.melratra.ucar.utils.model.interfaces.IAppealModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class AppealModel extends BaseModel implements IAppealModel {

    /**
     * Stays null until the first appealCreate call creates it; later calls reuse it.
     */
    private AppealService service;
    @Override
    public Flowable<Rsp<ReqResponse>> appealCreate(String content, String blId) {
        if (service == null) {
            service = createAPISrv(AppealService.class);
        }
        AppealReq req = new AppealReq(content, blId);
        return service.appealCreate(req);
    }
}
