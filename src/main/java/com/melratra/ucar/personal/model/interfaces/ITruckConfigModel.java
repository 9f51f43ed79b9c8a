/*
 * Declares the truck configuration calls. One lists the component Blocks of a given block type.
 * One reads the current configuration for an engine id and a match id. One submits an
 * UpdateConfigReq and returns the resulting TruckInfo. Each result comes back as a Flowable of
 * Rsp.
 */
package com.melratra.ucar.personal.model.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.api.bean.truckInfo.SelectConfigRsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.UpdateConfigReq;

import io.reactivex.Flowable;

import java.util.List;

public interface ITruckConfigModel {

    /**
     * 根据部件类型查询部件列表
     */
    Flowable<Rsp<List<Block>>> findBlockByBlockType(int blockType);

    /**
     * 获取车辆配置信息
     */
    Flowable<Rsp<SelectConfigRsp>> selectConfig(String engineId, String matchId);

    /**
     * 修改车辆配置
     */
    Flowable<Rsp<TruckInfo>> updateConfig(UpdateConfigReq req);
}
