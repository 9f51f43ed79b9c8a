/*
 * Forwards the IOrgModel calls to an OrgService proxy that is created on first use and then
 * reused, returning each service Flowable unchanged. findCodeAndGun passes its params object
 * through, and the other methods take either no argument or a single orgId.
 */
package com.melratra.ucar.business.models;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.org.CodeAndGunParams;
import com.melratra.api.bean.org.CodeAndGunResponse;
import com.melratra.api.service.OrgService;
import com.melratra.ucar.business.models.interfaces.IOrgModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class OrgModel extends BaseModel implements IOrgModel {


    /**
     * Null until the first call; every method tests it and fills it with createAPISrv.
     */
    private OrgService orgService;

    @Override
    public Flowable<Rsp<String>> findOilRemind() {

        if (orgService == null) {
            orgService = createAPISrv(OrgService.class);
        }
        return orgService.findOilRemind();
    }

    @Override
    public Flowable<Rsp<CodeAndGunResponse>> findCodeAndGun(CodeAndGunParams params) {
        if (orgService == null) {
            orgService = createAPISrv(OrgService.class);
        }
        return orgService.findCodeAndGun(params);
    }

    @Override
    public Flowable<Rsp<String>> orgDial(String orgId) {

        if (orgService == null) {
            orgService = createAPISrv(OrgService.class);
        }

        return orgService.orgDial(orgId);
    }


    @Override
    public Flowable<Rsp<String>> orgNavi(String orgId) {

        if (orgService == null) {
            orgService = createAPISrv(OrgService.class);
        }

        return orgService.orgNavi(orgId);
    }
}
