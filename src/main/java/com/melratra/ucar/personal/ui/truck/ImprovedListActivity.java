/*
 * Shows two lists, brand and model, and leaves all loading and selection logic to the presenter
 * pst; the activity only renders what pst hands back. init passes the extras to pst, which then
 * calls setMsg, setAdapter, displayModel and setBtnText to fill the labels, attach the list
 * adapters, reveal the model list and enable the button. The search row opens
 * ImprovedSearchListActivity_ with a bundle built by pst, and a Block picked there returns through
 * activityResult to pst. Confirm is handed to pst together with rescueId.
 */
package com.melratra.ucar.personal.ui.truck;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.bean.truckInfo.Block;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.adapter.ImprovedListAdapter;
import com.melratra.ucar.personal.contracts.ImprovedListContract;
import com.melratra.ucar.personal.presenters.ImprovedListPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.DividerItemDecoration;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 改装汽车类别
 */
@EActivity(resName = "per_activity_improved_list")
public class ImprovedListActivity extends BaseActivity implements ImprovedListContract.View {

    @Extra
    int blockType;
    @Extra
    boolean fromTruckInfo;//是否从车主信息跳到的
    @Extra
    MyAddress address;
    @Extra
    String rescueId;

    @Bean(ImprovedListPresenter.class)
    ImprovedListContract.Presenter pst;

    @ViewById
    MyTitle             mt_title;
    @ViewById
    TextView            tv_search, tv_brand, tv_model, tv_tip, tv_btn;
    @ViewById
    RecyclerView        rv_brand, rv_model;

    @StringRes
    String per_improved_list_title;
    @StringRes
    String per_improved_list_search;
    @StringRes
    String per_improved_list_brand;
    @StringRes
    String per_improved_list_model;

    private final int REQ_SEARCH = 1;

    @AfterViews
    public void init() {
        // The button stays unclickable until pst calls setBtnText, so a tap cannot reach
        // pst.confirm before then.
        tv_btn.setClickable(false);
        pst.init(this, blockType, fromTruckInfo, address);
    }

    @Click(resName = {"rl_search", "tv_btn"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.rl_search) {
            MyUtils.throttleFirst(v);
            Bundle bundle = pst.getSearchBundle();
            // A null bundle from pst means the search screen is simply not opened.
            if (bundle != null) {
                MyUtils.openActivityForResult(this, ImprovedSearchListActivity_.class, bundle, REQ_SEARCH);
            }
        } else if (id == R.id.tv_btn) {
            pst.confirm(v, rescueId);
        }
    }

    @OnActivityResult(REQ_SEARCH)
    public void activityResult(int resultCode, @OnActivityResult.Extra Block block) {
        // Only a RESULT_OK finish that carries a Block is forwarded, so cancelling the search
        // leaves the current state untouched; tv_btn is passed so pst can update the button
        // itself.
        if (resultCode == RESULT_OK && block != null) {
            pst.searchUpdate(block, tv_btn, rescueId);
        }
    }

    @Override
    public void setMsg(String msg) {
        // All four format strings take msg as their argument, so one value from pst drives the
        // title, the search label and both list headings.
        mt_title.setTitle(String.format(per_improved_list_title, msg));
        tv_search.setText(String.format(per_improved_list_search, msg));
        tv_brand.setText(String.format(per_improved_list_brand, msg));
        tv_model.setText(String.format(per_improved_list_model, msg));
    }

    @Override
    public void setAdapter(ImprovedListAdapter brandAdapter, ImprovedListAdapter modelAdapter) {
        // Each call adds another DividerItemDecoration to both lists, so this expects to be called
        // once per screen.
        rv_brand.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_brand.addItemDecoration(new DividerItemDecoration(this));
        rv_brand.setAdapter(brandAdapter);

        rv_model.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_model.addItemDecoration(new DividerItemDecoration(this));
        rv_model.setAdapter(modelAdapter);
    }

    @Override
    public void setBtnText(SpannableString span) {
        // Visibility, background, clickability and text are set together; this is the only place
        // the button becomes clickable.
        tv_btn.setVisibility(View.VISIBLE);
        tv_btn.setBackgroundResource(R.color.utils_black);
        tv_btn.setClickable(true);
        tv_btn.setText(span);
    }

    @Override
    public void displayModel() {
        // Swaps the tip placeholder for the model list.
        tv_tip.setVisibility(View.GONE);
        rv_model.setVisibility(View.VISIBLE);
    }
}
