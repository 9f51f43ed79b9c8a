/*
 * Declares the user's truck operations: a paged truck list, choosing the current truck, adding a
 * truck by plate number, VIN and type id, and looking up one truck by id. It also covers recycle,
 * give-back and transfer, which takes a contract URL and a date string, and updating a truck's
 * integer state. Every call returns a Flowable of Rsp, carrying TruckInfo, a TruckListRespon or a
 * ReqResponse.
 */
package com.melratra.ucar.personal.model.interfaces;

import com.melratra.api.base.PageReq;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.TruckListRespon;

import io.reactivex.Flowable;

public interface ITruckModel {

    /**
     * 查询用户车辆信息列表
     */
    Flowable<Rsp<TruckListRespon<TruckInfo>>> findList(PageReq page);

    /**
     * 设置当前车辆
     */
    Flowable<Rsp<ReqResponse>> currentTruck(String truckId);

    /**
     * 添加车辆信息
     */
    Flowable<Rsp<TruckInfo>> add(String plateNum, String vin, String truckTypeId);

    /**
     * 根据truckId查询车辆信息
     */
    Flowable<Rsp<TruckInfo>> findInfo(String truckId);

    /**
     * 回收
     */
    Flowable<Rsp<ReqResponse>> recycle(String truckId);

    /**
     * 归还车辆
     */
    Flowable<Rsp<ReqResponse>> giveback(String truckId);

    /**
     * 车辆过户
     */
    Flowable<Rsp<ReqResponse>> transfer(String truckId, String contractUrl, String transferDate);

    /**
     * 修改车辆信息
     */
    Flowable<Rsp<ReqResponse>> updateTruck(String truckId, int state);
}
