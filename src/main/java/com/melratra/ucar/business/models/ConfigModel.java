/*
 * Fetches a single Double value, arriveMiles, from ConfigService, which is created through
 * BaseModel.createAPISrv on the first call and reused afterwards.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.Rsp;
import com.melratra.api.service.ConfigService;
import com.melratra.ucar.business.models.interfaces.IConfigModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class ConfigModel extends BaseModel implements IConfigModel {
    private ConfigService service;

    @Override
    public Flowable<Rsp<Double>> arriveMiles() {
        if (service == null) {
            service = createAPISrv(ConfigService.class);
        }
        // The Flowable is returned as it comes, so the value is passed through with no conversion.
        return service.arriveMiles();
    }
}
