/*
 * Dialog-style screen for filing a complaint about an order. init builds a ComplainsReq from the
 * driver, repair and order ids, then fetches complaint tags for the order type and shows them in a
 * multi-select tag layout. Each tap on a tag toggles that tag's current flag. submit reads the
 * text, joins the ids of flagged tags with commas, posts the request, and closes with RESULT_OK
 * once the server replies. The close button, the back key and a successful submit all go through
 * finish, which applies the exit animation.
 */
package com.melratra.ucar.business.ui.order;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.ReturnRsp;
import com.melratra.api.bean.business.ComplainsReq;
import com.melratra.api.bean.business.ComplaintsTagBean;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.OrderModel;
import com.melratra.ucar.business.models.interfaces.IOrderModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.adapter.ComplaintTagAdapter;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.tag.FlowTagLayout;
import com.melratra.ucar.utils.widget.tag.OnTagSelectListener;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_dialog_complaint")
public class DialogComplaintActivity extends BaseActivity {
    @ViewById
    EditText edt_comlaints_content;
    @ViewById
    FlowTagLayout ftl_tag;//投诉标签布局
    @Extra
    OrderDataBean bean;

    @Bean(OrderModel.class)
    IOrderModel orderModel;
    private ComplainsReq req;
    private List<ComplaintsTagBean> tags;

    @AfterViews
    public void init() {
        // req can only be built when the bean, its driver and its repair are all present;
        // otherwise the screen closes before req is created.
        if (bean == null || bean.getDriver() == null || bean.getRepair() == null) {
            finish();
            return;
        }
        req = new ComplainsReq(bean.getDriver().getId(), bean.getRepair().getId(), bean.getId());
        RxUtils.observable(orderModel.tagList(bean.getOrderType()))
                .subscribe(new RxSubscriber<Rsp<List<ComplaintsTagBean>>>(this, true, false) {
                    @Override
                    protected void next(Rsp<List<ComplaintsTagBean>> listRsp) {
                        // tags is the same list the adapter shows, so the selection toggled in the
                        // listener is exactly what submit later reads.
                        tags = listRsp.getData();
                        // With no tags the layout stays as it was and submit sends no labels.
                        if (tags == null || tags.size() == 0)
                            return;
                        final ComplaintTagAdapter adapter = new ComplaintTagAdapter(mActivity, tags);
                        // multi-select mode
                        ftl_tag.setTagCheckedMode(2);
                        ftl_tag.setVisibility(View.VISIBLE);
                        ftl_tag.setAdapter(adapter);
                        ftl_tag.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, int position, boolean selected) {
                                // Selection lives in the bean's current flag, so each tap flips
                                // it. This local bean hides the bean extra field.
                                ComplaintsTagBean bean = tags.get(position);
                                bean.setCurrent(!bean.isCurrent());
                                adapter.notifyDataSetChanged();
                            }
                        });
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Click(resName = {"iv_close", "tv_submit"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            MyUtils.throttleFirst(v);
            finish();
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        // The text is trimmed, so whitespace-only input counts as empty and shows the prompt
        // without sending anything.
        String str = edt_comlaints_content.getText().toString().trim();
        if (TextUtils.isEmpty(str)) {
            toast("请填写投诉内容！");
        } else {
            req.setContent(str);
            // tagStr stays null when no tag is flagged, so the labels are set to null. With
            // flagged ids 3 and 7 it becomes "3,7".
            if (tags != null && tags.size() > 0) {
                String tagStr = null;
                for (ComplaintsTagBean bean : tags) {
                    if (bean.isCurrent()) {
                        if (tagStr == null)
                            tagStr = String.valueOf(bean.getTag_id());
                        else
                            tagStr += "," + String.valueOf(bean.getTag_id());
                    }
                }
                req.setComplainLabels(tagStr);
            }
            RxUtils.observable(orderModel.complaint(req))
                    .subscribe(new RxSubscriber<Rsp<ReturnRsp>>(this) {
                        @Override
                        protected void next(Rsp<ReturnRsp> rsp) {
                            // The caller only sees RESULT_OK after a successful response reaches
                            // next; closing any other way leaves the result unset.
                            setResult(RESULT_OK);
                            mActivity.finish();
                        }
                    });
        }
    }

    /**
     * Every close path passes through here, so the exit animation is applied the same way each
     * time.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press has repeat count zero, so holding the key does
        // not call finish again. Every other key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
