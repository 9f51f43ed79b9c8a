/*
 * Handles card requests through one CardService, created by createAPISrv the first time any method
 * needs it. There are two create paths: one assembles an AddCardReq from separate values, the
 * other forwards a request the caller has built. delete builds a DeleteCardReq from an id and a
 * password, and findBankList takes no input.
 */
package com.melratra.ucar.utils.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.card.CardList;
import com.melratra.api.bean.user.wallet.card.AddCardReq;
import com.melratra.api.bean.user.wallet.card.DeleteCardReq;
import com.melratra.api.service.CardService;
import com.melratra.ucar.utils.model.interfaces.ICardModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import java.util.ArrayList;

import org.androidannotations.annotations.EBean;

@EBean
public class CardModel extends BaseModel implements ICardModel {
    private CardService service;

    @Override
    public Flowable<Rsp<ArrayList<CardInfo>>> create(String userName, String no, int cardType, String wchatCode) {
        if (service == null) {
            service = createAPISrv(CardService.class);
        }
        AddCardReq req = new AddCardReq();
        req.setName(userName);
        req.setCardNumber(no);
        req.setCardType(cardType);
        // A null wchatCode skips this setter, so that field stays as the new AddCardReq holds it;
        // name, number and type are set even when null.
        if (wchatCode != null) {
            req.setWchatCode(wchatCode);
        }
        return service.create(req);
    }

    @Override
    public  Flowable<Rsp<ArrayList<CardInfo>>>  create(AddCardReq params) {
        if (service == null) {
            service = createAPISrv(CardService.class);
        }
        return service.create(params);
    }

    @Override
    public Flowable<Rsp<ArrayList<CardInfo>>> delete(String id, String pwd) {
        if (service == null) {
            service = createAPISrv(CardService.class);
        }
        // The password goes into the request's cashPassword field, next to the card id.
        DeleteCardReq req = new DeleteCardReq();
        req.setId(id);
        req.setCashPassword(pwd);
        return service.delete(req);
    }

    @Override
    public Flowable<Rsp<ArrayList<CardList>>> findBankList() {
        if (service == null) {
            service = createAPISrv(CardService.class);
        }
        return service.findBankList();
    }
}
