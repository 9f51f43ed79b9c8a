/*
 * Lets the user pick an insurance company and returns its name to the caller under the key
 * "companyName". The list is cached in the static MyUtils.insuranceList and fetched from the
 * server only when that cache is null or empty. A successful fetch fills the cache, so later
 * openings skip the request.
 */
package com.melratra.ucar.business.ui.accident;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.business.accident.Insurance;
import com.melratra.ucar.business.adapter.accident.InsuranceAdapter;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//bus 保险公司列表
@EActivity(resName = "bus_activity_accident_insurance")
public class InsuranceListActivity extends BaseActivity implements InsuranceAdapter.IInsurance {

    @ViewById
    RecyclerView rv_list;

    @AfterViews
    public void init() {
        // An empty cached list counts as missing and triggers a fresh fetch.
        if (MyUtils.insuranceList == null || MyUtils.insuranceList.size() == 0) {
            findList();
        } else {
            initList(MyUtils.insuranceList);
        }
    }

    @Bean(BusinessModel.class)
    IBusinessModel model;

    private void findList() {
        RxUtils.observable(model.findInsuranceList())
                .subscribe(new RxSubscriber<Rsp<List<Insurance>>>(this) {
                    @Override
                    protected void next(Rsp<List<Insurance>> listRsp) {
                        // A null response or null data leaves both the cache and the screen
                        // unchanged.
                        if (listRsp != null && listRsp.getData() != null) {
                            MyUtils.insuranceList = listRsp.getData();
                            initList(MyUtils.insuranceList);
                        }
                    }
                });
    }

    private void initList(List<Insurance> list) {
        // Each call sets a new layout manager and a new adapter built over the given list.
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(new InsuranceAdapter(mActivity, list, this));
    }

    @Override
    public void itemClick(String name) {
        // The chosen name goes back to the caller under the key "companyName" with RESULT_OK, and
        // the screen then closes through MyUtils.
        Intent intent = new Intent();
        intent.putExtra("companyName", name);
        setResult(RESULT_OK, intent);
        MyUtils.finish(mActivity);
    }
}
