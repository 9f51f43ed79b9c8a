package com.melratra.api.service;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.card.CardList;
import com.melratra.api.bean.user.wallet.card.AddCardReq;
import com.melratra.api.bean.user.wallet.card.DeleteCardReq;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Withdrawal accounts (bank cards, Alipay, WeChat) and the bank list.
 * Paths are relative to BaseUrl.BASE_URL; request beans go as JSON bodies, plain values as
 * query parameters.
 */
public interface CardService {

    /**
     * Both create and delete return a list of CardInfo rather than a single account or a flag.
     */
    @POST("card/create")
    Flowable<Rsp<ArrayList<CardInfo>>> create(@Body AddCardReq req);

    /**
     * Returns the same list type as create.
     */
    @POST("card/delete")
    Flowable<Rsp<ArrayList<CardInfo>>> delete(@Body DeleteCardReq req);

    @GET("card/findBankList")
    Flowable<Rsp<ArrayList<CardList>>> findBankList();
}
