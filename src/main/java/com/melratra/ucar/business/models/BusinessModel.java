/*
 * Maps each IBusinessModel call onto one BusinessService endpoint and hands back that endpoint's
 * Flowable untouched, so callers choose threading and subscription. The service is built through
 * BaseModel.createAPISrv on first use and cached in one field that all the methods share. Most
 * methods forward the caller's request object as is. findOilDetail and detailNew build their
 * request from plain arguments, and findAccidentOrgDetail passes its arguments straight through.
 * @EBean lets AndroidAnnotations produce BusinessModel_, which supplies the instances.
 */
package com.melratra.ucar.business.models;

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
import com.melratra.api.service.BusinessService;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

import retrofit2.http.Body;

@EBean
public class BusinessModel extends BaseModel implements IBusinessModel {

    /**
     * Null until the first call of any method; after that the same BusinessService is reused by
     * every method.
     */
    private BusinessService service;

    @Override
    public Flowable<Rsp<PageRsp<OilRows>>> findStation(StationReq req) {
        // Each method repeats this check because any of them can be the first one called on a new
        // instance.
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findStation(req);
    }

    @Override
    public Flowable<Rsp<OilDetailRsp>> findOilDetail(String userId) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        // The request is built here with page 1 and page size 1, so only the first page holding a
        // single row is asked for the given userId.
        OilDetailReq req = new OilDetailReq();
        req.setCurrentPage(1);
        req.setPageSize(1);
        req.setUserId(userId);
        return service.findOilDetail(req);
    }

    @Override
    public Flowable<Rsp<PageRsp<TireBean>>> findTires(BuyTireListReq tireListReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findTires(tireListReq);
    }

    @Override
    public Flowable<Rsp<TireDetailRsp>> findTireDetail(OilDetailReq oilDetailReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findTireDetail(oilDetailReq);
    }


    @Override
    public Flowable<Rsp<TireDetailRsp>> findRepairTireDetail(@Body OilDetailReq oilDetailReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findRepairTireDetail(oilDetailReq);
    }


    @Override
    public Flowable<Rsp<PageRsp<RepairRows>>> findTireRescue(TireRescueReq tireRescueReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findTireRescue(tireRescueReq);
    }

    @Override
    public Flowable<Rsp<RepairDetailRsp>> findRepairDetail(@Body RepairDetailReq repairDetailReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findRepairDetail(repairDetailReq);
    }

    @Override
    public Flowable<Rsp<PageRsp<RepairListBean>>> findRepairList(RepairListReq repairListReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findRepairList(repairListReq);
    }

    @Override
    public Flowable<Rsp<List<SosRescue>>> findRecue() {
        // No request object is built; the endpoint is called with no arguments.
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findRecue();
    }

    @Override
    public Flowable<Rsp<FactoryInfoRsp>> findFactory(FactoryInfoReq factoryInfoReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findFactory(factoryInfoReq);
    }

    @Override
    public Flowable<Rsp<PageRsp<OilRows>>> findOilList(StationReq stationReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findOilList(stationReq);
    }

    @Override
    public Flowable<Rsp<PageRsp<TireBean>>> findTireList(BuyTireListReq tireListReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findTireList(tireListReq);
    }

    @Override
    public Flowable<Rsp<RepairOrgRsp>> detailNew(String orgId, double lat, double lng) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        // orgId and the coordinates are packed into one OrgIdReq, so the service receives a single
        // object instead of three values.
        return service.detailNew(new OrgIdReq(orgId, lat, lng));
    }

    @Override
    public Flowable<Rsp<PageRsp<RepairRows>>> findTireRescueList(TireRescueReq tireRescueReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findTireRescueList(tireRescueReq);
    }

    @Override
    public Flowable<Rsp<PageRsp<RepairListBean>>> findRepairs(RepairListReq repairListReq) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findRepairs(repairListReq);
    }

    @Override
    public Flowable<Rsp<FactoryInfoRsp>> findTireFactory(TireFactoryInfoParams params) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findTireFactory(params);
    }

    @Override
    public Flowable<Rsp<List<Insurance>>> findInsuranceList() {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findInsuranceList();
    }

    @Override
    public Flowable<Rsp<PageRsp<InsuranceListRsp>>> findAccidentOrgs(InsuranceListParams params) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findAccidentOrgs(params);
    }

    @Override
    public Flowable<Rsp<insuranceDetailRsp>> findAccidentOrgDetail(String orgId, double lat, double lng) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findAccidentOrgDetail(orgId, lat, lng);
    }

    @Override
    public Flowable<Rsp<PageRsp<RepairOrg>>> findRepairFactory(RepairListParams params) {
        if (service == null) {
            service = createAPISrv(BusinessService.class);
        }
        return service.findRepairFactory(params);
    }
}
