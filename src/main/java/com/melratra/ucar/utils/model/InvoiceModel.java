/*
 * Routes invoice address and apply requests to a single InvoiceService that is created lazily
 * through createAPISrv. load, create, update and delete all share the Rsp<List<AddressBean>>
 * response type, while apply and getInvoice each return their own type. Every method returns the
 * service's Flowable without mapping it.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.invoice.AddressBean;
import com.melratra.api.bean.user.invoice.ApplyReq;
import com.melratra.api.bean.user.invoice.ApplyRsp;
import com.melratra.api.bean.user.invoice.InvoiceReq;
import com.melratra.api.service.InvoiceService;
import com.melratra.ucar.utils.model.interfaces.IInvoiceModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class InvoiceModel extends BaseModel implements IInvoiceModel {
    /**
     * Starts as null; whichever of the six methods runs first creates it, and the other methods
     * reuse it.
     */
    private InvoiceService service;


    @Override
    public Flowable<Rsp<List<AddressBean>>> load() {
        if (service == null) {
            service = createAPISrv(InvoiceService.class);
        }
        return service.load();
    }

    @Override
    public Flowable<Rsp<List<AddressBean>>> create(InvoiceReq req) {
        if (service == null) {
            service = createAPISrv(InvoiceService.class);
        }
        return service.create(req);
    }

    @Override
    public Flowable<Rsp<List<AddressBean>>> update(InvoiceReq req) {
        if (service == null) {
            service = createAPISrv(InvoiceService.class);
        }
        return service.update(req);
    }

    /**
     * Unlike create and update, delete takes only the id string, not an InvoiceReq.
     */
    @Override
    public Flowable<Rsp<List<AddressBean>>> delete(String id) {
        if (service == null) {
            service = createAPISrv(InvoiceService.class);
        }
        return service.delete(id);
    }

    @Override
    public Flowable<Rsp<ApplyRsp>> apply(ApplyReq req) {
        if (service == null) {
            service = createAPISrv(InvoiceService.class);
        }
        return service.apply(req);
    }

    /**
     * The orgId is forwarded unchanged, and the response body is typed as a plain String.
     */
    @Override
    public Flowable<Rsp<String>> getInvoice(String orgId) {
        if (service == null) {
            service = createAPISrv(InvoiceService.class);
        }
        return service.getInvoice(orgId);
    }
}
