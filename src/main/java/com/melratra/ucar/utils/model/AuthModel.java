/*
 * Sends an authentication request: auth builds an AuthReq from phone, code and userId and posts it
 * through an AuthService that is created on the first call and then reused.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.auth.AuthReq;
import com.melratra.api.service.AuthService;
import com.melratra.ucar.utils.model.interfaces.IAuthModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class AuthModel extends BaseModel implements IAuthModel {

    private AuthService authService;

    @Override
    public Flowable<Rsp<Auth>> auth(String phone, String code, String userId) {
        if (authService == null) {
            authService = createAPISrv(AuthService.class);
        }
        // The third AuthReq argument is always the fixed value 0.
        return authService.auth(new AuthReq(phone, code, 0, userId));
    }

}
