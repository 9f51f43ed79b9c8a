/*
 * Sends home-screen requests to HomeService, created on first use through BaseModel.createAPISrv
 * and then reused, and returns the service's Flowable unchanged.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.Loc;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.api.bean.user.HomeRsp;
import com.melratra.api.service.HomeService;
import com.melratra.ucar.business.models.interfaces.IHomeModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class HomeModel extends BaseModel implements IHomeModel {

    private HomeService service;

    @Override
    public Flowable<Rsp<List<Trouble>>> findTroubleList(int scene) {
        if (service == null) {
            service = createAPISrv(HomeService.class);
        }
        // scene is forwarded as a plain int, so the service defines which values it accepts.
        return service.findTroubleList(scene);
    }

    @Override
    public Flowable<Rsp<HomeRsp>> homePage(double lat, double lng) {
        if (service == null) {
            service = createAPISrv(HomeService.class);
        }
        // lat and lng are wrapped in a Loc, so the service gets one location object instead of two
        // numbers.
        return service.homePage(new Loc(lat, lng));
    }
}
