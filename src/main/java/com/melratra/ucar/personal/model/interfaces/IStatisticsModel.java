/*
 * Declares a single reactive call that fetches consumption Statistics for a StatisticsReq, wrapped
 * in Rsp.
 */
package com.melratra.ucar.personal.model.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.Statistics;
import com.melratra.api.bean.user.StatisticsReq;

import io.reactivex.Flowable;

public interface IStatisticsModel {
    Flowable<Rsp<Statistics>> consumption(StatisticsReq req);
}
