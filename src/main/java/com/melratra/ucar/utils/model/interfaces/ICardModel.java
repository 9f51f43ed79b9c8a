/*
 * Declares card calls whose results arrive as Rsp-wrapped lists through a Flowable; create is
 * overloaded and takes either one AddCardReq or separate name, ID, number type and access token
 * values.
 */
package com.melratra.ucar.utils.model.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.card.CardList;
import com.melratra.api.bean.user.wallet.card.AddCardReq;

import io.reactivex.Flowable;

import java.util.ArrayList;

public interface ICardModel {
    Flowable<Rsp<ArrayList<CardInfo>>> delete(String cardId ,String userId);
    Flowable<Rsp<ArrayList<CardInfo>>> create(AddCardReq card);
    Flowable<Rsp<ArrayList<CardList>>> findBankList();
    Flowable<Rsp<ArrayList<CardInfo>>> create(String name , String ID, int numberType, String accessToken);
}
