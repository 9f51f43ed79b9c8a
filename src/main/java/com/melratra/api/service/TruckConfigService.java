package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.api.bean.truckInfo.SelectConfigReq;
import com.melratra.api.bean.truckInfo.SelectConfigRsp;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.api.bean.truckInfo.UpdateConfigReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Truck configuration: parts by type, and a truck's chosen parts.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface TruckConfigService {

    /**
     * blockType is a plain int, so it is always sent. The answer is every Block of that type.
     */
    @GET("truckConfig/findBlockByBlockType")
    Flowable<Rsp<List<Block>>> findBlockByBlockType(@Query("blockType") int blockType);

    /**
     * The changed configuration comes back as the whole TruckInfo.
     */
    @POST("truckConfig/updateConfig")
    Flowable<Rsp<TruckInfo>> updateConfig(@Body UpdateConfigReq req);

    /**
     * Reads the chosen parts from the SelectConfigReq body rather than from query parameters.
     */
    @POST("truckConfig/selectConfig")
    Flowable<Rsp<SelectConfigRsp>> selectConfig(@Body SelectConfigReq req);
}
