/*
 * Collects the user-account calls behind IUserModel: profile edits, passwords, code checks,
 * lookups, locations, a version check and counts. Each method first makes sure the shared
 * UserService field is set, creating it with createAPISrv on first use. It then either forwards
 * its arguments or wraps them in a request object before calling the matching service method. The
 * returned Flowable comes straight from the service with no mapping, so subscribers must handle
 * errors and responses.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.auth.UpdateParams;
import com.melratra.api.bean.auth.Version;
import com.melratra.api.bean.order.Repair;
import com.melratra.api.bean.order.SosRepair;
import com.melratra.api.bean.user.CashPasswordValidateParams;
import com.melratra.api.bean.user.HelpPayUser;
import com.melratra.api.bean.user.InfoCountRsp;
import com.melratra.api.bean.user.MapLoc;
import com.melratra.api.bean.user.QueryInfoReq;
import com.melratra.api.bean.user.SetPwdReq;
import com.melratra.api.bean.user.UpdateNickNameReq;
import com.melratra.api.bean.user.UpdatePwdReq;
import com.melratra.api.bean.user.User;
import com.melratra.api.bean.user.ValidateReq;
import com.melratra.api.service.UserService;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class UserModel extends BaseModel implements IUserModel {

    /**
     * A single instance serves all methods; every method repeats the null check, so any of them
     * can be the first call.
     */
    private UserService service;

    @Override
    public Flowable<Rsp<ReqResponse>> updateNickName(String name) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.edit(new UpdateNickNameReq(name));
    }

    @Override
    public Flowable<Rsp<ReqResponse>> updateAvatar(String avatar) {

        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // updateNickName and updateAvatar both call edit with an UpdateNickNameReq. Here the
        // no-argument constructor is used and only the header image is set, so this method does
        // not fill in the name.
        UpdateNickNameReq req = new UpdateNickNameReq();
        req.setHeaderImg(avatar);
        return service.edit(req);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> cashpasswordValidate(String s) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // The raw string s is wrapped in CashPasswordValidateParams and sent without any check
        // here.
        return service.cashpasswordValidate(new CashPasswordValidateParams(s));
    }

    @Override
    public Flowable<Rsp<ReqResponse>> setUserRecommand(String s) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // Unlike most methods here, this one passes the string straight to the service with no
        // request wrapper.
        return service.setUserRecommand(s);
    }

    @Override
    public Flowable<Rsp<Auth>> findUserInfo() {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.findUserInfo();
    }

    @Override
    public Flowable<Rsp<ReqResponse>> updatePassword(String oldPwd, String newPwd) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // UpdatePwdReq takes the old password first and the new one second; swapping the arguments
        // would send them reversed.
        return service.updatePassword(new UpdatePwdReq(oldPwd, newPwd));
    }

    @Override
    public Flowable<Rsp<ReqResponse>> validate(String cardNumber, String name) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // ValidateReq takes cardNumber first and name second, in the same order as this method's
        // parameters.
        return service.validate(new ValidateReq(cardNumber, name));
    }

    @Override
    public Flowable<Rsp<ReqResponse>> setPassword(String pwd) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // The password is stored as cashPassword, the same field name CardModel.delete uses.
        SetPwdReq req = new SetPwdReq();
        req.setCashPassword(pwd);
        return service.setPassword(req);
    }

    @Override
    public Flowable<Rsp<ReqResponse>> validateCode(String phone, String code, int type) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // phone, code and type are forwarded as three separate values rather than as a request
        // object.
        return service.validateCode(phone, code, type);
    }

    /**
     * Returns a MapLoc, a different type from the Position returned by findRepairLoc and
     * findDriverLoc.
     */
    @Override
    public Flowable<Rsp<MapLoc>> userPosition(String userId) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.userPosition(userId);
    }

    @Override
    public Flowable<Rsp<HelpPayUser>> findUserByPhone(String phone) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.findUserByPhone(phone);
    }

    /**
     * query and queryWorker both take a QueryInfoReq but call different service methods, so the
     * same request can reach two endpoints.
     */
    @Override
    public Flowable<Rsp<User>> query(QueryInfoReq req) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.query(req);
    }

    @Override
    public Flowable<Rsp<List<SosRepair>>> findSosRepair(String orderNumber, int orderType) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.findSosRepair(orderNumber, orderType);
    }

    /**
     * There are two overloads: this one builds a QueryInfoReq from the phone alone, and the other
     * accepts a request the caller has built. Both end at service.queryWorker.
     */
    @Override
    public Flowable<Rsp<User>> queryWorker(String phone) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        QueryInfoReq req = new QueryInfoReq(phone);
        return service.queryWorker(req);
    }

    @Override
    public Flowable<Rsp<User>> queryWorker(QueryInfoReq req) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.queryWorker(req);
    }

    /**
     * This getCode takes phone before type, while SMSModel.getCode takes type first and calls a
     * different service.
     */
    @Override
    public Flowable<Rsp<String>> getCode(String phone, int type) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.getCode(phone, type);
    }

    /**
     * findRepairLoc and findDriverLoc both return a Position for a userId, but through separate
     * service methods.
     */
    @Override
    public Flowable<Rsp<Position>> findRepairLoc(String userId) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.findRepairLoc(userId);
    }

    @Override
    public Flowable<Rsp<Position>> findDriverLoc(String userId) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.findDriverLoc(userId);
    }

    @Override
    public Flowable<Rsp<Version>> versionUpdate(int versionCode) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        // The int versionCode is wrapped in UpdateParams before it is sent.
        return service.versionUpdate(new UpdateParams(versionCode));
    }

    @Override
    public Flowable<Rsp<String>> validAndGetcode(String phone, int type, String userId) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.validAndGetcode(phone, type, userId);
    }

    /**
     * Latitude, longitude and address are passed as separate values in that order; the compiler
     * would not catch the two doubles being swapped.
     */
    @Override
    public Flowable<Rsp<ReqResponse>> updatePosition(double currentLat, double currentLng, String address) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.updatePosition(currentLat, currentLng, address);
    }

    @Override
    public Flowable<Rsp<InfoCountRsp>> infoCount() {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.infoCount();
    }

    @Override
    public Flowable<Rsp<ArrayList<Repair>>> findMechanicsByOrgId(String orgId) {
        if (service == null) {
            service = createAPISrv(UserService.class);
        }
        return service.findMechanicsByOrgId(orgId);
    }
}
