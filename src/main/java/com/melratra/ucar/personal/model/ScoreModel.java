/*
 * Wraps the score service's three calls, a paged query, an exchange and a rate lookup, each
 * returning a Flowable of a Rsp wrapper. The service is created through createAPISrv on the first
 * call of any method and kept for every later call, so each method repeats the same null check
 * before using it.
 */
package com.melratra.ucar.personal.model;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.point.PointDeatil;
import com.melratra.api.bean.user.wallet.point.PointQueryReq;
import com.melratra.api.service.ScoreService;
import com.melratra.ucar.personal.model.interfaces.IScoreModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class ScoreModel extends BaseModel implements IScoreModel{
    /**
     * Null until the first call; after that it holds one service instance for the object's
     * lifetime.
     */
    private ScoreService service;
    @Override
    public Flowable<Rsp<PageRsp<PointDeatil>>> query(PointQueryReq pointQueryReq) {
        if (service == null) {
            service = createAPISrv(ScoreService.class);
        }
        return service.query(pointQueryReq);
    }

    @Override
    public Flowable<Rsp<Integer>> exchange(int money) {
        if (service == null) {
            service = createAPISrv(ScoreService.class);
        }
        return service.exchange(money);
    }

    @Override
    public Flowable<Rsp<String>> rate() {
        if (service == null) {
            service = createAPISrv(ScoreService.class);
        }
        return service.rate();
    }
}
