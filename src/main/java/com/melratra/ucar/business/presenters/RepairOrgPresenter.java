/*
 * Loads one repair shop's details for a view and then serves the view's actions on that data. init
 * stores the view and starts findData, which queries the business model with the shop id and the
 * view's address. The response handler fills the shared fields works, org and subsidy, then pushes
 * rating, shop data, banner and a worker adapter to the view. nav, call and pay do nothing while
 * org is still null, so they act only after a response has been handled. showWorks uses the
 * adapter built in that handler.
 */
package com.melratra.ucar.business.presenters;

import android.app.Activity;
import android.os.Bundle;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.api.bean.order.Org;
import com.melratra.api.bean.order.Repair;
import com.melratra.api.bean.org.RepairOrgRsp;
import com.melratra.ucar.business.adapter.RepairOrgAdapter;
import com.melratra.ucar.business.contracts.RepairOrgContract;
import com.melratra.ucar.business.models.BusinessModel;
import com.melratra.ucar.business.models.interfaces.IBusinessModel;
import com.melratra.ucar.business.ui.pay.OfferToPayActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.Banner;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyRatingBar;

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class RepairOrgPresenter implements RepairOrgContract.Presenter {

    @RootContext
    Activity mActivity;
    @Bean(BusinessModel.class)
    IBusinessModel model;
    private RepairOrgAdapter adapter;
    private RepairOrgContract.View ife;
    private List<Repair> works;
    private Org org;
    private Subsidy subsidy;

    @Override
    public void init(RepairOrgContract.View ife) {
        this.ife = ife;
        findData();
    }

    private void findData() {
        final MyAddress address = ife.getAddress();
        // Without an address no request is sent, so every field stays null.
        if (address != null)
            RxUtils.observable(model.detailNew(ife.getOrgId(), address.getLatitude(), address.getLongitude()))
                    .subscribe(new RxSubscriber<Rsp<RepairOrgRsp>>(ife) {
                        @Override
                        protected void next(Rsp<RepairOrgRsp> repairOrgRspRsp) {
                            // A response without data is dropped without touching the view, and
                            // org stays null.
                            if (repairOrgRspRsp == null || repairOrgRspRsp.getData() == null) return;
                            final RepairOrgRsp data = repairOrgRspRsp.getData();
                            works = data.getWorker();
                            BigDecimal mileFee = data.getMileFee();
                            org = repairOrgRspRsp.getData().getOrg();
                            subsidy = repairOrgRspRsp.getData().getSubsidy();
                            // Only the first review row is shown; a missing or empty list passes
                            // null along with the total.
                            ife.setEvaluate(data.getRows() == null || data.getRows().size() == 0
                                            ? null : data.getRows().get(0),
                                    data.getTotal(),
                                    MyRatingBar.getScore(org.getGradeScore(), org.getGradeTotal()));
                            ife.setOrgData(org, repairOrgRspRsp.getData().getMarketingWord(),
                                    works == null ? 0 : works.size(),
                                    subsidy != null ? subsidy.getSubsidyAmount() : null,
                                    repairOrgRspRsp.getData().getDistance());
                            // The adapter starts with at most three workers: with five workers it
                            // gets the first three, and showWorks(true) later hands it all five.
                            if (works != null && works.size() > 3)
                                adapter = new RepairOrgAdapter(mActivity, works.subList(0, 3), mileFee, address);
                            else
                                adapter = new RepairOrgAdapter(mActivity, works, mileFee, address);
                            ife.setBanner(Banner.getImageBanner(org));
                            ife.setAdapter(adapter);
                        }
                    });
    }

    @Override
    public void nav() {
        if (org != null)
            MyUtils.nav(mActivity, org.getLat(), org.getLng(), org.getAddress());
    }

    @Override
    public void showWorks(boolean showMore) {
        // true gives the adapter the full worker list; false gives a view of the first three
        // entries.
        adapter.setList(showMore ? works : works.subList(0, 3));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void call() {
        if (org != null)
            MyUtils.openCall(mActivity, org.getPhone());
    }

    @Override
    public void pay() {
        // Taps are ignored until the shop data has loaded.
        if (org == null) return;
        Auth auth = AuthManager.geteAuth();
        if (!MyUtils.validateLogin(mActivity, auth)) return;
        // The payment screen is opened only when the shop has at least one worker.
        if (works == null || works.size() == 0) {
            ife.toast("当前维修厂没有技工服务");
            return;
        }
        Bundle bundle = new Bundle();
        // With no subsidy the amount is zero; otherwise it is a BigDecimal built from the subsidy
        // amount.
        bundle.putSerializable("subsidy", subsidy == null ? BigDecimal.ZERO : new BigDecimal(subsidy.getSubsidyAmount()));
        bundle.putString("orgId", org.getId());
        bundle.putParcelable("address", ife.getAddress());
        // Coupons are allowed when there is no subsidy; otherwise the subsidy's own flag decides.
        bundle.putBoolean("canUseCoupon", subsidy == null || subsidy.isCanUseCoupon());
        MyUtils.openActivity(mActivity, OfferToPayActivity_.class, bundle);
    }
}
