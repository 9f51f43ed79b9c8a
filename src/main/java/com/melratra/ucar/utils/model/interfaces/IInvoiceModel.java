/*
 * Declares invoice calls that emit Rsp-wrapped results through a Flowable: load, create, update
 * and delete all emit the same Rsp<List<AddressBean>> type, apply sends an ApplyReq, and
 * getInvoice emits a string for an order id.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.invoice.AddressBean;
import com.melratra.api.bean.user.invoice.ApplyReq;
import com.melratra.api.bean.user.invoice.ApplyRsp;
import com.melratra.api.bean.user.invoice.InvoiceReq;

import io.reactivex.Flowable;

import java.util.List;

public interface IInvoiceModel {
    Flowable<Rsp<List<AddressBean>>> load();
    Flowable<Rsp<List<AddressBean>>> create(InvoiceReq req);
    Flowable<Rsp<List<AddressBean>>> update(InvoiceReq req);
    /**
     * delete needs only the id, while create and update take a full InvoiceReq.
     */
    Flowable<Rsp<List<AddressBean>>> delete(String id);
    Flowable<Rsp<ApplyRsp>> apply(ApplyReq req);
    Flowable<Rsp<String>> getInvoice(String orderId);
}
