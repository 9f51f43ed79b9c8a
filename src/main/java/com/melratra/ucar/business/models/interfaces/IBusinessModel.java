/*
 * Declares lookups for oil stations, tires, repair factories, SOS rescue, insurance and accident
 * organisations, each returning an RxJava Flowable of an Rsp envelope. Paged results arrive as a
 * PageRsp of rows, and single records arrive as detail responses; request beans carry the filters.
 * The interface holds no state and fixes no call order. Detail methods take an id or a request
 * object from the caller rather than a row from a list.
 */
package com.melratra.ucar.business.models.interfaces;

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
import com.melratra.api.bean.org.RepairOrgRsp;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;

public interface IBusinessModel {
    /**
     * Shares its StationReq parameter and its paged OilRows result with findStation, so either
     * call can produce a page of stations.
     */
    Flowable<Rsp<PageRsp<OilRows>>> findOilList(StationReq params);

    /**
     * Takes the station id as a plain string rather than a request bean.
     */
    Flowable<Rsp<OilDetailRsp>> findOilDetail(String hashOilId);

    Flowable<Rsp<TireDetailRsp>> findTireDetail(OilDetailReq params);

    Flowable<Rsp<PageRsp<OilRows>>> findStation(StationReq params);

    /**
     * Takes no parameters and returns an unpaged List, unlike the paged list calls around it.
     */
    Flowable<Rsp<List<SosRescue>>> findRecue();

    Flowable<Rsp<PageRsp<TireBean>>> findTires(BuyTireListReq params);

    /**
     * Has the same request and result types as findTires; both page through TireBean rows using
     * BuyTireListReq.
     */
    Flowable<Rsp<PageRsp<TireBean>>> findTireList(BuyTireListReq params);

    Flowable<Rsp<PageRsp<RepairListBean>>> findRepairs(RepairListReq params);

    Flowable<Rsp<PageRsp<RepairListBean>>> findRepairList(RepairListReq params);

    /**
     * findFactory and findTireFactory both return FactoryInfoRsp, but they take different request
     * types.
     */
    Flowable<Rsp<FactoryInfoRsp>> findFactory(FactoryInfoReq params);

    Flowable<Rsp<FactoryInfoRsp>> findTireFactory(TireFactoryInfoParams params);

    Flowable<Rsp<RepairDetailRsp>> findRepairDetail(@Body RepairDetailReq params);

    Flowable<Rsp<TireDetailRsp>> findRepairTireDetail(@Body OilDetailReq params);

    /** 获取保险列表 */
    Flowable<Rsp<List<Insurance>>> findInsuranceList();

    /**
     * Passes the caller's latitude and longitude along with the organisation id; detailNew takes
     * the same three arguments.
     */
    Flowable<Rsp<insuranceDetailRsp>> findAccidentOrgDetail(String orgId, double lat, double lng);

    Flowable<Rsp<PageRsp<InsuranceListRsp>>> findAccidentOrgs(InsuranceListParams params);

    /**
     * findTireRescue and findTireRescueList share TireRescueReq and paged RepairRows; only the
     * parameter name differs.
     */
    Flowable<Rsp<PageRsp<RepairRows>>> findTireRescue(TireRescueReq params);

    Flowable<Rsp<PageRsp<RepairRows>>> findTireRescueList(TireRescueReq req);

    Flowable<Rsp<PageRsp<RepairOrg>>> findRepairFactory(RepairListParams params);

    /**
     * 工厂信息
     */
    Flowable<Rsp<RepairOrgRsp>> detailNew(String orgid, double lat, double lng);

}
