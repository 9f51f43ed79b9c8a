/*
 * One page of station results: a totalNumber and a list of PageDataEntity entries with fields like
 * stationName and lat/lng in the sample. The two are set separately and nothing links them, so
 * totalNumber need not equal pageData.size(); for example, a total of 25 may arrive with 10
 * entries.
 */
package com.melratra.ucar.bean;

import java.util.List;

public class StationBean {

    /**
     * totalNumber : 0
     * pageData : [{"stationId":"string","stationName":"string","stationLevels":0,"address":"string","lat":0,"lng":0,"startTime":"string","endTime":"string"}]
     */

    private int totalNumber;
    private List<PageDataEntity> pageData;

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setPageData(List<PageDataEntity> pageData) {
        this.pageData = pageData;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public List<PageDataEntity> getPageData() {
        return pageData;
    }
}
