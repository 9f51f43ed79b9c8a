/*
 * Declares the business lookups as a Retrofit interface. Each method maps to one path and returns
 * a Flowable that emits the server's Rsp wrapper, with PageRsp inside it for paged lists, and the
 * call runs only once the Flowable is subscribed. Several endpoints share beans: OilDetailReq
 * serves the fuel and both tyre detail lookups, StationReq both station lists, and BuyTireListReq,
 * TireRescueReq and RepairListReq two endpoints each. A change to one of those beans therefore
 * changes the body of every endpoint that uses it.
 */
package com.melratra.api.service;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.accident.Insurance;
import com.melratra.api.bean.business.accident.InsuranceListParams;
import com.melratra.api.bean.business.accident.InsuranceListRsp;
import com.melratra.api.bean.business.accident.insuranceDetailRsp;
import com.melratra.api.bean.business.oil.OilDetailReq;
import com.melratra.api.bean.business.oil.OilDetailRsp;
import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.api.bean.business.oil.StationReq;
import com.melratra.api.bean.business.repair.FactoryInfoReq;
import com.melratra.api.bean.business.repair.FactoryInfoRsp;
import com.melratra.api.bean.business.repair.RepairDetailReq;
import com.melratra.api.bean.business.repair.RepairDetailRsp;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.business.repair.RepairListParams;
import com.melratra.api.bean.business.repair.RepairListReq;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.repair.TireFactoryInfoParams;
import com.melratra.api.bean.business.sos.SosRescue;
import com.melratra.api.bean.business.tire.BuyTireListReq;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.business.tire.TireDetailRsp;
import com.melratra.api.bean.business.tire.TireRescueReq;
import com.melratra.api.bean.order.RepairOrg;
import com.melratra.api.bean.org.OrgIdReq;
import com.melratra.api.bean.org.RepairOrgRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Stations, shops and repair organisations: lists and details.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface BusinessService {

    /**
     * Same request and paged response as findOilList; only the path differs.
     */
    @POST("business/findStation")
    Flowable<Rsp<PageRsp<OilRows>>> findStation(@Body StationReq req);

    @POST("business/findOilDetail")
    Flowable<Rsp<OilDetailRsp>> findOilDetail(@Body OilDetailReq req);

    @POST("business/findTires")
    Flowable<Rsp<PageRsp<TireBean>>> findTires(@Body BuyTireListReq req);

    /**
     * Same request and response types as findRepairTireDetail, so only the path tells the server
     * which detail to return.
     */
    @POST("business/findTireDetail")
    Flowable<Rsp<TireDetailRsp>> findTireDetail(@Body OilDetailReq req);

    @POST("business/findRepairTireDetail")
    Flowable<Rsp<TireDetailRsp>> findRepairTireDetail(@Body OilDetailReq req);

    /**
     * Shares TireRescueReq and the RepairRows pages with findTireRescueList.
     */
    @POST("business/findTireRescue")
    Flowable<Rsp<PageRsp<RepairRows>>> findTireRescue(@Body TireRescueReq req);

    @POST("business/findRepairDetail")
    Flowable<Rsp<RepairDetailRsp>> findRepairDetail(@Body RepairDetailReq req);

    @POST("business/findRepairList")
    Flowable<Rsp<PageRsp<RepairListBean>>> findRepairList(@Body RepairListReq req);

    /**
     * GET with no parameters; the whole list comes back unpaged.
     */
    @GET("business/findRecue")
    Flowable<Rsp<List<SosRescue>>> findRecue();

    @POST("business/findFactory")
    Flowable<Rsp<FactoryInfoRsp>> findFactory(@Body FactoryInfoReq req);

    @POST("business/findOilList")
    Flowable<Rsp<PageRsp<OilRows>>> findOilList(@Body StationReq req);

    @POST("business/findTireList")
    Flowable<Rsp<PageRsp<TireBean>>> findTireList(@Body BuyTireListReq req);

    /**
     * Takes OrgIdReq and returns RepairOrgRsp from the org package, not the repair beans the other
     * repair lookups use.
     */
    @POST("business/detailNew")
    Flowable<Rsp<RepairOrgRsp>> detailNew(@Body OrgIdReq req);

    @POST("business/findTireRescueList")
    Flowable<Rsp<PageRsp<RepairRows>>> findTireRescueList(@Body TireRescueReq req);

    @POST("business/findRepairs")
    Flowable<Rsp<PageRsp<RepairListBean>>> findRepairs(@Body RepairListReq req);

    /**
     * Takes its own TireFactoryInfoParams but returns the same FactoryInfoRsp as findFactory.
     */
    @POST("business/findTireFactory")
    Flowable<Rsp<FactoryInfoRsp>> findTireFactory(@Body TireFactoryInfoParams params);

    @GET("business/findInsuranceList")
    Flowable<Rsp<List<Insurance>>> findInsuranceList();

    @POST("business/findAccidentOrgs")
    Flowable<Rsp<PageRsp<InsuranceListRsp>>> findAccidentOrgs(@Body InsuranceListParams params);

    /**
     * Sent entirely as query values. lat and lng are primitive doubles, so they can never be null
     * and always appear, while Retrofit leaves a null orgId out of the query.
     */
    @GET("business/findAccidentOrgDetail")
    Flowable<Rsp<insuranceDetailRsp>> findAccidentOrgDetail(@Query("orgId") String orgId, @Query("lat") double lat, @Query("lng") double lng);

    /**
     * Returns pages of RepairOrg from the order package, unlike findRepairList and findRepairs,
     * which share RepairListReq and RepairListBean.
     */
    @POST("business/findRepairFactory")
    Flowable<Rsp<PageRsp<RepairOrg>>> findRepairFactory(@Body RepairListParams params);
}
