/*
 * Forwards loadTireParameter to a TireService proxy that is created on the first call and then
 * reused, returning its Flowable unchanged.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.tire.LoadtireparameterBean;
import com.melratra.api.service.TireService;
import com.melratra.ucar.business.models.interfaces.ITireModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class TireModel extends BaseModel implements ITireModel {

    private TireService service;

    @Override
    public Flowable<Rsp<LoadtireparameterBean>> loadTireParameter() {

        if (service == null) {
            service = createAPISrv(TireService.class);
        }

        return service.loadTireParameter();
    }
}
