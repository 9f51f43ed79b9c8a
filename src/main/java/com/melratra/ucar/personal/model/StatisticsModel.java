/*
 * Wraps the statistics service's consumption call, returning a Flowable of a Rsp holding
 * Statistics. The service is created through createAPISrv on the first call and reused afterwards.
 */
package com.melratra.ucar.personal.model;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.Statistics;
import com.melratra.api.bean.user.StatisticsReq;
import com.melratra.api.service.StatisticsService;
import com.melratra.ucar.personal.model.interfaces.IStatisticsModel;
import com.melratra.ucar.utils.okhttp.BaseModel;

import io.reactivex.Flowable;

import org.androidannotations.annotations.EBean;

@EBean
public class StatisticsModel extends BaseModel implements IStatisticsModel{
    /**
     * Null until consumption is first called.
     */
    private StatisticsService service;
    @Override
    public Flowable<Rsp<Statistics>> consumption(StatisticsReq statisticsReq) {
        if (service == null) {
            service = createAPISrv(StatisticsService.class);
        }
        // The request is passed through unchanged.
        return service.consumption(statisticsReq);
    }
}
