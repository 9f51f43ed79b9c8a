/*
 * Filterable picker over a list of Block passed in as an extra, with msg filling the search hint.
 * Each text change filters that list by a case-insensitive substring match on block name, block
 * type or speed and replaces the adapter's contents with the matches. Empty text restores the full
 * list. The cancel button only finishes the activity.
 */
package com.melratra.ucar.personal.ui.truck;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.adapter.ImprovedSearchListAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;
import com.melratra.ucar.utils.widget.pullToRefresh.DividerItemDecoration;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 改装汽车类别搜索 .
 */
@EActivity(resName = "per_activity_repair_improved_search_list")
public class ImprovedSearchListActivity extends BaseActivity {

    @Extra
    String msg;
    @Extra
    ArrayList<Block> list;
    /**
     * Created in init before the text listener is attached, so textChanged never sees it null.
     */
    private ImprovedSearchListAdapter adapter;

    @ViewById
    ClearEditText ce_search;
    @ViewById
    RecyclerView  rv_list;

    @Click(resName = "tv_cancel")
    public void click(View v) {
        MyUtils.throttleFirst(v);
        MyUtils.finish(this);
    }

    @AfterViews
    public void init() {
        ce_search.setHint(getString(R.string.per_improved_list_search, msg));
        adapter = new ImprovedSearchListAdapter(this, list);
        // The listener is attached after the adapter exists, because textChanged writes straight
        // into it.
        ce_search.setListener(getListener());

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new DividerItemDecoration(mActivity));
        rv_list.setAdapter(adapter);
    }

    public ClearEditText.TextChangedListener getListener() {
        return new ClearEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence s) {
                // With a null or empty source list, typing changes nothing and the adapter keeps
                // what it was given.
                if (list == null || list.size() == 0) return;

                final String keyword = s.toString();
                // Clearing the text shows the full list again without running the filter.
                if (TextUtils.isEmpty(keyword)) adapter.setList(list);
                else {
                    Flowable.fromIterable(list).filter(new Predicate<Block>() {
                        @Override
                        public boolean test(Block model) throws Exception {
                            // Name is checked first, then type, then speed, and the first hit
                            // returns true; a field that is null or empty never matches. For
                            // example, keyword "ab" matches a name "CAB" because both sides are
                            // lower-cased.
                            if (!(!TextUtils.isEmpty(model.getBlockName()) && model.getBlockName().toLowerCase().contains(keyword.toLowerCase()))) {
                                if (!(!TextUtils.isEmpty(model.getBlockType()) && model.getBlockType().toLowerCase().contains(keyword.toLowerCase())))
                                    return (!TextUtils.isEmpty(model.getSpeed()) && model.getSpeed().toLowerCase().contains(keyword.toLowerCase()));
                            }
                            return true;
                        }
                    }).toList().toFlowable()
                            .compose(MyUtils.<List<Block>>applySchedulers())
                            .subscribe(new MySubscriber<List<Block>>(ImprovedSearchListActivity.this) {
                                @Override
                                protected void next(List<Block> list) {
                                    adapter.setList(list);
                                }
                            });
                }
            }
        };
    }
}
