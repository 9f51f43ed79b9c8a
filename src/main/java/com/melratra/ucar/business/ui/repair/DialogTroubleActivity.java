/*
 * Lets the user review the Trouble items of one block, given by the "list" and "position" extras,
 * and confirm them. The activity passes itself to DialogTroubleAdapter as the ISelectBlockActivity
 * callback, whose checkChange() recounts items marked current and puts the count on the confirm
 * button. Confirming returns the position and the list to the caller with RESULT_OK. The left view
 * closes without a result.
 */
package com.melratra.ucar.business.ui.repair;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.api.bean.truckInfo.BlockType;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.DialogTroubleAdapter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "bus_dialog_repair_trouble")
public class DialogTroubleActivity extends BaseActivity implements DialogTroubleAdapter.ISelectBlockActivity {
    @ViewById
    RecyclerView rv_list;
    @ViewById
    TextView tv_btn, tv_title;

    @Extra
    ArrayList<Trouble> list;
    @Extra
    int position;
    private DialogTroubleAdapter adapter;
    @StringRes
    String bus_trouble_count;

    @AfterViews
    public void init() {
        // Position is zero-based here but the block name lookup takes position + 1, so position 0
        // asks BlockType for block 1.
        tv_title.setText("选择" + BlockType.getBlockName(position + 1) + "的故障现象");
        adapter = new DialogTroubleAdapter(mActivity, list, this);
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(adapter);

        // Runs once at start so the button label matches items that already arrive marked as
        // current.
        checkChange();
    }

    @Click(resName = {"tv_btn", "vw_left"})
    public void click(View v) {
        MyUtils.throttleFirst(v);
        int id = v.getId();
        if (id == R.id.tv_btn) {
            Intent intent = new Intent();
            // The position goes back with the result so the caller can tell which block this list
            // belongs to.
            intent.putExtra("position", position);
            // This is the same list object the adapter was built with.
            intent.putParcelableArrayListExtra("list", list);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.vw_left) {
            // No setResult here, so the caller receives RESULT_CANCELED and no data.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit slides the dialog out to the right with no enter animation for the screen below.
        overridePendingTransition(0, R.anim.utils_dialog_right_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //关联故障确定按钮
    @Override
    public void checkChange() {
        // Counts the adapter's items whose isCurrent() is true. The filtered list is turned back
        // into a Flowable so it can pass through applySchedulers and MySubscriber before the
        // button is updated. A count of 0 shows the plain confirm label; for example 3 selected
        // items give String.format(bus_trouble_count, 3).
        Flowable.fromIterable(adapter.getList())
                .filter(new Predicate<Trouble>() {
                    @Override
                    public boolean test(Trouble trouble) throws Exception {
                        return trouble.isCurrent();
                    }
                })
                .toList()
                .toFlowable()
                .compose(MyUtils.<List<Trouble>>applySchedulers())
                .subscribe(new MySubscriber<List<Trouble>>(this) {
                    @Override
                    protected void next(List<Trouble> troubles) {
                        int count = troubles.size();
                        if (count == 0) {
                            tv_btn.setText("确定");
                        } else {
                            tv_btn.setText(String.format(bus_trouble_count, count));
                        }
                    }
                });
    }
}
