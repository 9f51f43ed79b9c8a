/*
 * Declares one parameterless call whose response carries a single Double.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.Rsp;

import io.reactivex.Flowable;

public interface IConfigModel {
    Flowable<Rsp<Double>> arriveMiles();
}
