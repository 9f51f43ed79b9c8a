/*
 * Declares the points (score) operations: fetching the exchange rate as text, a paged query of
 * point details, and exchanging a point count for an integer result, each returned as a Flowable
 * of Rsp.
 */
package com.melratra.ucar.personal.model.interfaces;

import com.melratra.api.base.PageRsp;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.wallet.point.PointDeatil;
import com.melratra.api.bean.user.wallet.point.PointQueryReq;

import io.reactivex.Flowable;

public interface IScoreModel {
    /**
     * 积分兑换比率
     */
    Flowable<Rsp<String>> rate();

    /**
     * 积分查询
     */
    Flowable<Rsp<PageRsp<PointDeatil>>> query(PointQueryReq req);

    /**
     * 兑换积分
     */
    Flowable<Rsp<Integer>> exchange(int point);
}
