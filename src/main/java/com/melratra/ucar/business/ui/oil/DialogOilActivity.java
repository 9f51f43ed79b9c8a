/*
 * Bottom dialog for placing a fuel order at one station. The presenter is given this view; through
 * the view interface it reads the gun and code lists from the gunData extra and hands adapters
 * back through setAdapter. Tag taps in either flow layout are forwarded to the presenter by index.
 * The send button passes the trimmed amount and the station extras to createOrder. finish is
 * overridden so that closing plays the pop-hide animation.
 */
package com.melratra.ucar.business.ui.oil;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.bean.business.oil.OilBrand;
import com.melratra.api.bean.org.CodeAndGunResponse;
import com.melratra.api.bean.org.OilGun;
import com.melratra.api.bean.org.OilerCode;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.oil.OilCodeAdapter;
import com.melratra.ucar.business.adapter.oil.OilGunAdapter;
import com.melratra.ucar.business.contracts.DialogOilContract;
import com.melratra.ucar.business.presenters.DialogOilPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;
import com.melratra.ucar.utils.widget.tag.FlowTagLayout;
import com.melratra.ucar.utils.widget.tag.OnTagClickListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 描述: 加油弹出框
 */
@EActivity(resName = "bus_activity_dialog_oil")
public class DialogOilActivity extends BaseActivity implements DialogOilContract.View,OnTagClickListener {
    @ViewById TextView tv_goodsName;
    @ViewById ClearEditText cet_money;
    @ViewById FlowTagLayout ftl_gun,ftl_code;
    @Bean(DialogOilPresenter.class)
    DialogOilContract.Presenter pst;

    @Extra String orgId,orgName,userId;
    @Extra CodeAndGunResponse gunData;
    @Extra OilBrand bean;
    @Extra String goodsName;
    @Extra boolean oilCooperation;  // 是否有合作
    @Extra int orgType;

    @AfterViews public void init() {
        // pst.init comes first so that the presenter holds this view before any tag click or order
        // request is forwarded.
        pst.init(this);
        tv_goodsName.setText(goodsName);
        ftl_gun.setOnTagClickListener(this);  // 设置油枪监听
        ftl_code.setOnTagClickListener(this); // 设置标签监听
    }

    @Click(resName = {"iv_close","tv_sendOrder"}) public void init(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            MyUtils.throttleFirst(view);
            finish();
        }else if (id == R.id.tv_sendOrder) {
            // The amount is passed on as trimmed text; this class does not parse or check it.
            pst.createOrder(view,cet_money.getText().toString().trim(),bean,oilCooperation, orgType, userId, orgName, orgId);
        }
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through finish so the custom exit animation plays; repeat events from a
        // held key skip this branch.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override public List<OilGun> getGunList() {
        // Both lists come straight from the gunData extra, so that extra must be present whenever
        // the presenter asks for them.
        return gunData.getOilGun();
    }

    @Override public List<OilerCode> getCodeList() {
        return gunData.getOilerCode();
    }

    @Override public void setAdapter(OilGunAdapter gunAdapter, OilCodeAdapter codeAdapter) {
        ftl_gun.setAdapter(gunAdapter);
        ftl_code.setAdapter(codeAdapter);
    }

    @Override public void onItemClick(FlowTagLayout parent, View view, int position) {
        // Both layouts share this listener, so the parent's id decides whether the index selects
        // an oiler code or a gun.
        int id = parent.getId();
        if (id == R.id.ftl_code) {
            pst.clickOilCode(position);
        }else if (id == R.id.ftl_gun) {
            pst.clickGun(position);
        }
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }
}
