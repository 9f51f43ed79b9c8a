/*
 * Forwards coupon queries and actions to CouponService, which is created lazily through
 * BaseModel.createAPISrv and shared by all methods. Some methods pass their arguments through
 * unchanged. Others wrap them in a params object or pick a service overload from the input, so
 * what reaches the service can differ from what the caller passed.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.IdParams;
import com.melratra.api.bean.coupon.CountCouponRecordsParams;
import com.melratra.api.bean.coupon.CouponListData;
import com.melratra.api.service.CouponService;
import com.melratra.ucar.business.models.interfaces.ICouponModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class CouponModel extends BaseModel implements ICouponModel {

    private CouponService service;

    @Override
    public Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(String userId, int orderType, int couponRecordStatus, boolean useable) {
        if (service == null) {
            service = createAPISrv(CouponService.class);
        }
        return service.findCouponRecordsWithCoupon(userId, orderType, couponRecordStatus, useable);
    }

    @Override
    public Flowable<Rsp<CouponListData>> findCouponRecordsWithCoupon(String userId, int couponRecordStatus, Boolean useful) {
        if (service == null) {
            service = createAPISrv(CouponService.class);
        }

        // A null useful picks the two-argument service call, so no usable filter is sent at all,
        // rather than sending false. For example, (id, 1, null) calls
        // findCouponRecordsWithCoupon(id, 1), and (id, 1, TRUE) calls the three-argument form with
        // true.
        if (useful != null) {
            return service.findCouponRecordsWithCoupon(userId, couponRecordStatus, useful.booleanValue());
        } else {
            return service.findCouponRecordsWithCoupon(userId, couponRecordStatus);
        }
    }

    @Override
    public Flowable<Rsp<CouponListData>> couponAvailable(String orderId, int orderType) {
        if (service == null) {
            service = createAPISrv(CouponService.class);
        }
        return service.couponAvailable(orderId, orderType);
    }

    /**
     * The id is passed as a bare value here, while receiveCouponRecord below wraps it in IdParams;
     * the two call different service methods.
     */
    @Override
    public Flowable<Rsp<ReqResponse>> receiveRecord(String id) {
        if (service == null) {
            service = createAPISrv(CouponService.class);
        }
        return service.receiveRecord(id);
    }


    @Override
    public Flowable<Rsp<ReqResponse>> receiveCouponRecord(String id) {
        if (service == null) {
            service = createAPISrv(CouponService.class);
        }
        return service.receiveCouponRecord(new IdParams(id));
    }

    @Override
    public Flowable<Rsp<Integer>> countCouponRecords(String userId) {
        if (service == null) {
            service = createAPISrv(CouponService.class);
        }
        // The second value of CountCouponRecordsParams is fixed at 3 for every call, so callers
        // control only the userId.
        return service.countCouponRecords(new CountCouponRecordsParams(userId, 3));
    }
}
