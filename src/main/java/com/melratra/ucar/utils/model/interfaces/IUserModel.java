/*
 * Declares the user-related remote calls; every one returns an RxJava Flowable of a Rsp wrapper,
 * which is the shape RxUtils.observable accepts when it screens out non-zero response codes.
 * Parameters are plain strings, ints and doubles, except the query methods that take a
 * QueryInfoReq.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.Position;
import com.melratra.api.bean.auth.Version;
import com.melratra.api.bean.order.Repair;
import com.melratra.api.bean.order.SosRepair;
import com.melratra.api.bean.user.HelpPayUser;
import com.melratra.api.bean.user.InfoCountRsp;
import com.melratra.api.bean.user.MapLoc;
import com.melratra.api.bean.user.QueryInfoReq;
import com.melratra.api.bean.user.User;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public interface IUserModel {
    Flowable<Rsp<ReqResponse>> validate(String tel, String code);
    Flowable<Rsp<InfoCountRsp>> infoCount();
    Flowable<Rsp<User>> query(QueryInfoReq type);
    /**
     * queryWorker is overloaded: this form takes a QueryInfoReq and the next takes a phone string,
     * and both emit a Rsp<User>.
     */
    Flowable<Rsp<User>> queryWorker(QueryInfoReq type);
    Flowable<Rsp<User>> queryWorker(String phone);
    Flowable<Rsp<String>> validAndGetcode(String tel , int type, String captchaVaildate);
    Flowable<Rsp<ReqResponse>> updateAvatar(String avatar);
    Flowable<Rsp<ReqResponse>> updateNickName(String nickName);
    Flowable<Rsp<MapLoc>> userPosition(String type);
    Flowable<Rsp<ArrayList<Repair>>> findMechanicsByOrgId(String orgId);
    Flowable<Rsp<List<SosRepair>>> findSosRepair(String userId, int type);
    Flowable<Rsp<Position>> findDriverLoc(String orderId);
    /**
     * Coordinates are passed latitude first, then longitude, with the address text alongside.
     */
    Flowable<Rsp<ReqResponse>> updatePosition(double latitude, double longitude, String addressStr);
    Flowable<Rsp<ReqResponse>> validateCode(String tel, String code,int type);
    Flowable<Rsp<ReqResponse>> updatePassword(String oldPassword, String newPassword);
    Flowable<Rsp<ReqResponse>> setPassword(String code);
    Flowable<Rsp<ReqResponse>> cashpasswordValidate(String code);
    Flowable<Rsp<Version>>versionUpdate(int type);
    Flowable<Rsp<HelpPayUser>> findUserByPhone(String ID);
    Flowable<Rsp<ReqResponse>> setUserRecommand(String orderID);
    Flowable<Rsp<Auth>> findUserInfo();
    Flowable<Rsp<Position>> findRepairLoc(String orderId);
    /**
     * Parameters here are tel then type, the reverse order of ISMSModel.getCode.
     */
    Flowable<Rsp<String>> getCode(String tel, int type);


}
