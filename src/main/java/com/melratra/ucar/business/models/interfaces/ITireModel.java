/*
 * Declares one parameterless call that returns a LoadtireparameterBean wrapped in an Rsp.
 */
package com.melratra.ucar.business.models.interfaces;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.tire.LoadtireparameterBean;

import io.reactivex.Flowable;

public interface ITireModel {
    /**
     * 加载参数
     */
    Flowable<Rsp<LoadtireparameterBean>> loadTireParameter();
}
