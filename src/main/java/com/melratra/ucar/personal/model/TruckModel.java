/*
 * Wraps the truck service calls for listing, transferring, recycling, giving back, selecting,
 * updating, adding and reading a truck, each returning a Flowable of a Rsp. Each method creates
 * the service through createAPISrv if it is still null, so whichever is called first sets it up
 * for the rest. Most methods pass their arguments straight through; updateTruck and add first
 * build a request object from theirs.
 */
package com.melratra.ucar.personal.model;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.TruckAddReq;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.TruckListRespon;
import com.melratra.api.bean.truckInfo.UpdateTruckReq;
import com.melratra.api.service.TruckService;
import com.melratra.ucar.personal.model.interfaces.ITruckModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class TruckModel extends BaseModel implements ITruckModel {

    /**
     * Shared by every method; null until the first call.
     */
    private TruckService service;

    @Override
    public Flowable<Rsp<TruckListRespon<TruckInfo>>> findList(PageReq pageReq) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }
        return service.findList(pageReq);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> transfer(String applyPhone, String name, String truckId) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }
        // The arguments go to the service positionally in the same order they arrive.
        return service.transfer(applyPhone, name, truckId);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> recycle(String id) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }
        return service.recycle(id);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> giveback(String id) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }
        return service.giveback(id);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> currentTruck(String id) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }

        return service.currentTruck(id);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> updateTruck(String id,int isDeleted) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }

        // The id and the deleted flag are wrapped in one UpdateTruckReq instead of being passed
        // separately.
        UpdateTruckReq truckAddBean= new UpdateTruckReq();
        truckAddBean.setId(id);
        truckAddBean.setDeleted(isDeleted);
        return service.updateTruck(truckAddBean);
    }
    @Override
    public Flowable<Rsp<TruckInfo>> add(String id, String photoA, String photoB) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }

        TruckAddReq truckAddBean= new TruckAddReq();
        // A null id skips setId, so the request is sent without an id; a non-null id is set on it.
        if (id !=null) {
            truckAddBean.setId(id);
        }
        // photoA becomes the license image and photoB the header image, so the argument order
        // matters.
        truckAddBean.setDriverLicenseImg(photoA);
        truckAddBean.setDriverHeaderImage(photoB);
        return service.add(truckAddBean);
    }

    @Override
    public Flowable<Rsp<TruckInfo>> findInfo(String id) {
        if (service == null) {
            service = createAPISrv(TruckService.class);
        }

        return service.findInfo(id);
    }
}
