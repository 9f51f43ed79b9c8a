/*
 * Static helpers that send an organization "dial" or "navigation" request to the server for a
 * given organization id. Each one builds a new OrgModel, runs the request through
 * RxUtils.observable and subscribes with an RxSubscriber whose next() ignores the response.
 */
package com.melratra.ucar.business;

import android.text.TextUtils;

import com.melratra.api.base.BaseContract;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.business.models.OrgModel;
import com.melratra.ucar.business.models.interfaces.IOrgModel;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;

public class BusUtils{

	public static void orgDial(final BaseContract.BaseView act, String orgId){
		// No request is made for a blank id or a missing view.
		if(TextUtils.isEmpty(orgId) || act == null){
			return;
		}
		IOrgModel orgModel = new OrgModel();
		RxUtils.observable(orgModel.orgDial(orgId))
			.subscribe(new RxSubscriber<Rsp<String>>(act, false, false){
				// Only the request matters here; the returned Rsp is not read.
				@Override
				protected void next(Rsp<String> rsp){

				}
			});
	}

	public static void orgNavi(final BaseContract.BaseView act, String orgId){
		if(TextUtils.isEmpty(orgId) || act == null){
			return;
		}
		IOrgModel orgModel = new OrgModel();
		RxUtils.observable(orgModel.orgNavi(orgId))
			.subscribe(new RxSubscriber<Rsp<String>>(act, false, false){
				@Override
				protected void next(Rsp<String> rsp){

				}
			});
	}
}
