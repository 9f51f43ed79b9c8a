/*
 * Gives callers reactive access to the activity endpoints: each method makes sure one
 * ActivityService exists, creating it through the inherited createAPISrv on first need, and then
 * returns that service's Flowable unchanged.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.api.bean.business.ActivityCalculateRsp;
import com.melratra.api.service.ActivityService;
import com.melratra.ucar.utils.model.interfaces.IActivityModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class ActivityModel extends BaseModel implements IActivityModel {
    /**
     * Null until either method is first called; from then on both methods share the same instance.
     */
    private ActivityService service;
    @Override
    public Flowable<Rsp<List<AdvertisementBean>>> findList() {
        if (service == null) {
            service = createAPISrv(ActivityService.class);
        }
        return service.findList();
    }

    @Override
    public Flowable<Rsp<ActivityCalculateRsp>> calculate(String orderId) {
        if (service == null) {
            service = createAPISrv(ActivityService.class);
        }
        return service.calculate(orderId);
    }
}
