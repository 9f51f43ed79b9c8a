/*
 * Declares the home page request, which is sent with a latitude and longitude pair, and the
 * trouble list lookup, which is filtered by an integer category.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.api.bean.user.HomeRsp;

import io.reactivex.Flowable;

import java.util.List;

public interface IHomeModel {
    Flowable<Rsp<HomeRsp>> homePage(double _latitude, double _longitude);
    Flowable<Rsp<List<Trouble>>> findTroubleList(int category);
}
