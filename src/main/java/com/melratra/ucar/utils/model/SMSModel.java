/*
 * Asks for a code to be sent by SMS through an SMSService that is created lazily and then reused.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.service.SMSService;
import com.melratra.ucar.utils.model.interfaces.ISMSModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class SMSModel extends BaseModel implements ISMSModel {
    private SMSService service;

    @Override
    public Flowable<Rsp<String>> getCode(int type, String phone) {
        if (service == null) {
            service = createAPISrv(SMSService.class);
        }
        // The arguments are passed in the order type, then phone, with a fixed third value of 1
        // added after them.
        return service.sendSMS(type, phone, 1);
    }
}
