/*
 * Response wrapping a StationBean as its data; the sample above shows the shape of that
 * StationBean, since data is exactly that object.
 */
package com.melratra.ucar.bean;

public class StationResponse extends BaseResponse {

    /**
     * totalNumber : 0
     * pageData : [{"stationId":"string","stationName":"string","stationLevels":0,"address":"string","lat":0,"lng":0,"startTime":"string","endTime":"string"}]
     */

    private StationBean data;

    public StationBean getData() {
        return data;
    }

    public void setData(StationBean data) {
        this.data = data;
    }

}
