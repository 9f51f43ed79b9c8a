/*
 * Wraps the truck configuration service: listing blocks by type, updating a configuration and
 * reading one for a truck and driver. Each method creates the service through createAPISrv if it
 * is still null and reuses it afterwards, so the first call of any of the three sets it up for the
 * other two.
 */
package com.melratra.ucar.personal.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.api.bean.truckInfo.SelectConfigReq;
import com.melratra.api.bean.truckInfo.SelectConfigRsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.UpdateConfigReq;
import com.melratra.api.service.TruckConfigService;
import com.melratra.ucar.personal.model.interfaces.ITruckConfigModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class TruckConfigModel extends BaseModel implements ITruckConfigModel {

    /**
     * Shared by all three methods; null until the first call.
     */
    private TruckConfigService service;


    @Override
    public Flowable<Rsp<List<Block>>> findBlockByBlockType(int blockType) {
        if (service == null) {
            service = createAPISrv(TruckConfigService.class);
        }
        return service.findBlockByBlockType(blockType);
    }

    @Override
    public Flowable<Rsp<TruckInfo>> updateConfig(UpdateConfigReq updateConfigReq) {
        if (service == null) {
            service = createAPISrv(TruckConfigService.class);
        }
        return service.updateConfig(updateConfigReq);
    }

    @Override
    public Flowable<Rsp<SelectConfigRsp>> selectConfig(String truckId, String driverId) {
        if (service == null) {
            service = createAPISrv(TruckConfigService.class);
        }
        // The two ids are wrapped in a new SelectConfigReq in the same order, truckId then
        // driverId.
        return service.selectConfig(new SelectConfigReq(truckId, driverId));
    }
}
