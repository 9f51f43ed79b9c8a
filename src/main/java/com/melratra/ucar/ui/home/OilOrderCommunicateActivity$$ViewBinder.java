/*
 * Wires an OilOrderCommunicateActivity to its views: each required id is found in the activity's
 * view hierarchy, cast to the declared type of the target field and stored. Seven controls also
 * get a DebouncingOnClickListener that passes the tapped view to the activity's single Click
 * method: iv_oilheader_map, iv_oilheader_phone, btn_oc_sendorder, btn_go_to, btn_go_pay,
 * btn_oil_commit and btn_order_exit. Click can tell these controls apart only from the view it
 * receives. unbind nulls every field bind set, in the same order, so any field read after unbind
 * is null.
 */
package com.melratra.ucar.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.melratra.ucar.R;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.widget.ExtendedEditText;
import com.melratra.ucar.view.MyScrollView;

/**
 * T is bounded by the activity so that bind can assign its fields directly. Those fields must
 * therefore be visible from this class, which lives in the same package.
 */
public class OilOrderCommunicateActivity$$ViewBinder<T extends com.melratra.ucar.ui.home.OilOrderCommunicateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in the order written. A missing id throws IllegalStateException with the quoted
     * description, and a type mismatch in castView also throws, which leaves every later field
     * unset. For example, if btn_go_pay is absent, tv_oil_action_info through tv_finish_time are
     * never assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The TireOrderCommunicateActivity binder binds the same oil_adapter_* and
        // tv_oil_adapter_* ids. Because R.id values are shared across the app, each screen's
        // layout must contain its own views with these ids.
        view = finder.findRequiredView(source, R.id.oil_adapter_userHeadImg, "field 'oil_adapter_userHeadImg'");
        target.oil_adapter_userHeadImg = finder.castView(view, R.id.oil_adapter_userHeadImg, "field 'oil_adapter_userHeadImg'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_refueltime, "field 'tv_oil_adapter_refueltime'");
        target.tv_oil_adapter_refueltime = finder.castView(view, R.id.tv_oil_adapter_refueltime, "field 'tv_oil_adapter_refueltime'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_truckmessage, "field 'tv_oil_adapter_truckmessage'");
        target.tv_oil_adapter_truckmessage = finder.castView(view, R.id.tv_oil_adapter_truckmessage, "field 'tv_oil_adapter_truckmessage'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_alternative, "field 'tv_oil_adapter_alternative'");
        target.tv_oil_adapter_alternative = finder.castView(view, R.id.tv_oil_adapter_alternative, "field 'tv_oil_adapter_alternative'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_distance, "field 'tv_oil_adapter_distance'");
        target.tv_oil_adapter_distance = finder.castView(view, R.id.tv_oil_adapter_distance, "field 'tv_oil_adapter_distance'");
        view = finder.findRequiredView(source, R.id.iv_oil_adapter_grade, "field 'iv_oil_adapter_grade'");
        target.iv_oil_adapter_grade = finder.castView(view, R.id.iv_oil_adapter_grade, "field 'iv_oil_adapter_grade'");
        // One lookup serves both the field and its listener, so the description lists both, and a
        // missing id is reported against each.
        view = finder.findRequiredView(source, R.id.iv_oilheader_map, "field 'iv_oilheader_map' and method 'Click'");
        target.iv_oilheader_map = finder.castView(view, R.id.iv_oilheader_map, "field 'iv_oilheader_map'");
        // The listener must be set here, before view is reassigned at the next lookup; attaching
        // it later would put it on a different control.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        // p0 is the tapped view. Every listener in this binder calls the same
                        // Click, so this view is the only thing that distinguishes
                        // iv_oilheader_map from btn_go_pay and the rest.
                        target.Click(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.iv_oilheader_phone, "field 'iv_oilheader_phone' and method 'Click'");
        target.iv_oilheader_phone = finder.castView(view, R.id.iv_oilheader_phone, "field 'iv_oilheader_phone'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.Click(p0);
                    }
                }
        );
        // btn_oc_sendorder, btn_go_to, btn_go_pay, btn_oil_commit and btn_order_exit follow the
        // same pattern: the field is stored first, and then the listener is attached to the same
        // view.
        view = finder.findRequiredView(source, R.id.btn_oc_sendorder, "field 'btn_oc_sendorder' and method 'Click'");
        target.btn_oc_sendorder = finder.castView(view, R.id.btn_oc_sendorder, "field 'btn_oc_sendorder'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.Click(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_oc_myplace, "field 'tv_oc_myplace'");
        target.tv_oc_myplace = finder.castView(view, R.id.tv_oc_myplace, "field 'tv_oc_myplace'");
        view = finder.findRequiredView(source, R.id.edt_oc_OilL, "field 'edt_oc_OilL'");
        target.edt_oc_OilL = finder.castView(view, R.id.edt_oc_OilL, "field 'edt_oc_OilL'");
        // The id is edt_oc_Oil and the field is edt_oc_oil, which is separate from edt_oc_OilL on
        // the line above. Keep the case exact when renaming, because ids and Java names are
        // case-sensitive.
        view = finder.findRequiredView(source, R.id.edt_oc_Oil, "field 'edt_oc_oil'");
        target.edt_oc_oil = finder.castView(view, R.id.edt_oc_Oil, "field 'edt_oc_oil'");
        // castView checks against the field's declared type, so a layout element of another class
        // fails here during bind instead of at first use.
        view = finder.findRequiredView(source, R.id.oilorder_map, "field 'oilorder_map'");
        target.oilorder_map = finder.castView(view, R.id.oilorder_map, "field 'oilorder_map'");
        // ll_send_order, ll_sure_arrive, ll_pay and ll_evaluate are stored as plain fields; this
        // binder neither shows nor hides them.
        view = finder.findRequiredView(source, R.id.ll_send_order, "field 'll_send_order'");
        target.ll_send_order = finder.castView(view, R.id.ll_send_order, "field 'll_send_order'");
        view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
        target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
        view = finder.findRequiredView(source, R.id.ll_sure_arrive, "field 'll_sure_arrive'");
        target.ll_sure_arrive = finder.castView(view, R.id.ll_sure_arrive, "field 'll_sure_arrive'");
        view = finder.findRequiredView(source, R.id.btn_go_to, "field 'btn_go_to' and method 'Click'");
        target.btn_go_to = finder.castView(view, R.id.btn_go_to, "field 'btn_go_to'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.Click(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.my_scrollView, "field 'my_scrollView'");
        target.my_scrollView = finder.castView(view, R.id.my_scrollView, "field 'my_scrollView'");
        view = finder.findRequiredView(source, R.id.ll_pay, "field 'll_pay'");
        target.ll_pay = finder.castView(view, R.id.ll_pay, "field 'll_pay'");
        // tv_oc_orderstatus_describe and tv_oc_orderstatus_describes differ by one letter, but
        // they are separate ids and separate fields, and both are required.
        view = finder.findRequiredView(source, R.id.tv_oc_orderstatus_describe, "field 'tv_oc_orderstatus_describe'");
        target.tv_oc_orderstatus_describe = finder.castView(view, R.id.tv_oc_orderstatus_describe, "field 'tv_oc_orderstatus_describe'");
        view = finder.findRequiredView(source, R.id.tv_oc_orderstatus_describes, "field 'tv_oc_orderstatus_describes'");
        target.tv_oc_orderstatus_describes = finder.castView(view, R.id.tv_oc_orderstatus_describes, "field 'tv_oc_orderstatus_describes'");
        view = finder.findRequiredView(source, R.id.tv_prepare_info, "field 'tv_prepare_info'");
        target.tv_prepare_info = finder.castView(view, R.id.tv_prepare_info, "field 'tv_prepare_info'");
        view = finder.findRequiredView(source, R.id.tv_action_info, "field 'tv_action_info'");
        target.tv_action_info = finder.castView(view, R.id.tv_action_info, "field 'tv_action_info'");
        view = finder.findRequiredView(source, R.id.tv_all_price, "field 'tv_all_price'");
        target.tv_all_price = finder.castView(view, R.id.tv_all_price, "field 'tv_all_price'");
        view = finder.findRequiredView(source, R.id.btn_go_pay, "field 'btn_go_pay' and method 'Click'");
        target.btn_go_pay = finder.castView(view, R.id.btn_go_pay, "field 'btn_go_pay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.Click(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_oil_action_info, "field 'tv_oil_action_info'");
        target.tv_oil_action_info = finder.castView(view, R.id.tv_oil_action_info, "field 'tv_oil_action_info'");
        // The rating bar and the evaluation text box get no listener here. Their values reach the
        // activity only when Click reads these fields, for example after btn_oil_commit is tapped.
        view = finder.findRequiredView(source, R.id.rat_oil_evaluate_star, "field 'rat_oil_evaluate_star'");
        target.rat_oil_evaluate_star = finder.castView(view, R.id.rat_oil_evaluate_star, "field 'rat_oil_evaluate_star'");
        view = finder.findRequiredView(source, R.id.edt_oil_commit_evaluate, "field 'edt_oil_commit_evaluate'");
        target.edt_oil_commit_evaluate = finder.castView(view, R.id.edt_oil_commit_evaluate, "field 'edt_oil_commit_evaluate'");
        view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'll_evaluate'");
        target.ll_evaluate = finder.castView(view, R.id.ll_evaluate, "field 'll_evaluate'");
        view = finder.findRequiredView(source, R.id.btn_oil_commit, "field 'btn_oil_commit' and method 'Click'");
        target.btn_oil_commit = finder.castView(view, R.id.btn_oil_commit, "field 'btn_oil_commit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.Click(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_order_exit, "field 'btn_order_exit' and method 'Click'");
        target.btn_order_exit = finder.castView(view, R.id.btn_order_exit, "field 'btn_order_exit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.Click(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_finish_time, "field 'tv_finish_time'");
        target.tv_finish_time = finder.castView(view, R.id.tv_finish_time, "field 'tv_finish_time'");
    }

    /**
     * Clears the fields bind set, in the same order. The click listeners stay on the views and
     * still reference the activity through target, so a Click delivered after this would find
     * these fields null.
     */
    @Override
    public void unbind(T target) {
        target.oil_adapter_userHeadImg = null;
        target.tv_oil_adapter_refueltime = null;
        target.tv_oil_adapter_truckmessage = null;
        target.tv_oil_adapter_alternative = null;
        target.tv_oil_adapter_distance = null;
        target.iv_oil_adapter_grade = null;
        target.iv_oilheader_map = null;
        target.iv_oilheader_phone = null;
        target.btn_oc_sendorder = null;
        target.tv_oc_myplace = null;
        target.edt_oc_OilL = null;
        target.edt_oc_oil = null;
        target.oilorder_map = null;
        target.ll_send_order = null;
        target.tv_create_time = null;
        target.ll_sure_arrive = null;
        target.btn_go_to = null;
        target.my_scrollView = null;
        target.ll_pay = null;
        target.tv_oc_orderstatus_describe = null;
        target.tv_oc_orderstatus_describes = null;
        target.tv_prepare_info = null;
        target.tv_action_info = null;
        target.tv_all_price = null;
        target.btn_go_pay = null;
        target.tv_oil_action_info = null;
        target.rat_oil_evaluate_star = null;
        target.edt_oil_commit_evaluate = null;
        target.ll_evaluate = null;
        target.btn_oil_commit = null;
        target.btn_order_exit = null;
        target.tv_finish_time = null;
    }
}
