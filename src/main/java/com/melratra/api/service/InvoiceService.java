package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.invoice.AddressBean;
import com.melratra.api.bean.user.invoice.ApplyReq;
import com.melratra.api.bean.user.invoice.ApplyRsp;
import com.melratra.api.bean.user.invoice.InvoiceReq;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Invoice titles and addresses, and invoice applications.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface InvoiceService {

    @GET("invoice/load")
    Flowable<Rsp<List<AddressBean>>> load();

    /**
     * create, update and delete each return a list of AddressBean rather than one profile.
     */
    @POST("invoice/create")
    Flowable<Rsp<List<AddressBean>>> create(@Body InvoiceReq req);

    @POST("invoice/update")
    Flowable<Rsp<List<AddressBean>>> update(@Body InvoiceReq req);

    /**
     * The id goes as a string query parameter, but AddressBean holds it as an int, so convert it
     * before calling.
     */
    @POST("invoice/delete")
    Flowable<Rsp<List<AddressBean>>> delete(@Query("id") String id);

    @POST("invoice/apply")
    Flowable<Rsp<ApplyRsp>> apply(@Body ApplyReq req);

    @GET("invoice/getInvoice")
    Flowable<Rsp<String>> getInvoice(@Query("orgId") String orgId);
}
