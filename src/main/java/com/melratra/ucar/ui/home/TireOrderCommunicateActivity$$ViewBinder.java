/*
 * Attaches a TireOrderCommunicateActivity to its views: each required id is found in the
 * activity's view hierarchy, cast to the declared type of the target field and stored, in the
 * fixed order written in bind. Seven controls also get a DebouncingOnClickListener that passes the
 * tapped view to the activity's lowercase click method, which is the only place that learns which
 * control fired. Every id matches its field name except tv_tireSendorder_time, which fills
 * tv_sendorder_create_time. unbind later nulls the stored fields but removes no listener.
 */
package com.melratra.ucar.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

/**
 * ButterKnife finds this binder by its name, the target class name plus "$$ViewBinder", so
 * renaming or moving TireOrderCommunicateActivity without this class stops binding. T is bounded
 * by the activity so bind can write the activity's package-visible fields directly.
 */
public class TireOrderCommunicateActivity$$ViewBinder<T extends TireOrderCommunicateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder is not final here because no listener uses it, while target is final because all
     * seven anonymous listeners capture it. A missing id throws IllegalStateException with the
     * quoted description, and castView throws if the view's class does not fit the field. Either
     * way, bind stops at the first bad id and leaves every later field unset.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup, so each listener has to be set before the
        // next findRequiredView overwrites it.
        View view;
        // These tv_oil_adapter_* ids, along with oil_adapter_userHeadImg, iv_oil_adapter_grade and
        // both iv_oilheader_* ids, are the same R.id values the oil order binder uses. The tire
        // layout must contain its own views with these ids.
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_refueltime, "field 'tv_oil_adapter_refueltime'");
        target.tv_oil_adapter_refueltime = finder.castView(view, R.id.tv_oil_adapter_refueltime, "field 'tv_oil_adapter_refueltime'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_truckmessage, "field 'tv_oil_adapter_truckmessage'");
        target.tv_oil_adapter_truckmessage = finder.castView(view, R.id.tv_oil_adapter_truckmessage, "field 'tv_oil_adapter_truckmessage'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_alternative, "field 'tv_oil_adapter_alternative'");
        target.tv_oil_adapter_alternative = finder.castView(view, R.id.tv_oil_adapter_alternative, "field 'tv_oil_adapter_alternative'");
        view = finder.findRequiredView(source, R.id.tv_oil_adapter_distance, "field 'tv_oil_adapter_distance'");
        target.tv_oil_adapter_distance = finder.castView(view, R.id.tv_oil_adapter_distance, "field 'tv_oil_adapter_distance'");
        // Here oil_adapter_userHeadImg is bound after tv_oil_adapter_distance, unlike in the oil
        // binder. Lookup order only decides which fields are already set when a later lookup
        // throws.
        view = finder.findRequiredView(source, R.id.oil_adapter_userHeadImg, "field 'oil_adapter_userHeadImg'");
        target.oil_adapter_userHeadImg = finder.castView(view, R.id.oil_adapter_userHeadImg, "field 'oil_adapter_userHeadImg'");
        // The description spells click in lowercase to match this activity's handler, and a
        // missing id reports both the field and the click binding.
        view = finder.findRequiredView(source, R.id.iv_oilheader_phone, "field 'iv_oilheader_phone' and method 'click'");
        target.iv_oilheader_phone = finder.castView(view, R.id.iv_oilheader_phone, "field 'iv_oilheader_phone'");
        // A DebouncingOnClickListener passes one click through and drops later clicks until its
        // posted re-enable runs on the main thread. The flag it checks is shared by every such
        // listener, so a fast double tap on any of the seven controls calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Inside doClick, the parameter named view shadows the outer local. That local could
            // not be captured anyway because it is reassigned, and the parameter is the control
            // that was actually tapped.
            @Override
            public void doClick(View view) {
                // All seven listeners in this binder end at this call, so click has to branch on
                // the view it receives, for example on its id, to tell iv_oilheader_phone from
                // btn_commit.
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_oil_adapter_grade, "field 'iv_oil_adapter_grade'");
        target.iv_oil_adapter_grade = finder.castView(view, R.id.iv_oil_adapter_grade, "field 'iv_oil_adapter_grade'");
        // This is the same single lookup for field and listener as iv_oilheader_phone; the
        // listener is attached before view moves on to the next id.
        view = finder.findRequiredView(source, R.id.iv_oilheader_map, "field 'iv_oilheader_map' and method 'click'");
        target.iv_oilheader_map = finder.castView(view, R.id.iv_oilheader_map, "field 'iv_oilheader_map'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // The id and the field name differ here: the view with id tv_tireSendorder_time is stored
        // in tv_sendorder_create_time. The description quotes the field name, so an error message
        // will not show the id. A rename of the field must update both calls here and the line in
        // unbind.
        view = finder.findRequiredView(source, R.id.tv_tireSendorder_time, "field 'tv_sendorder_create_time'");
        target.tv_sendorder_create_time = finder.castView(view, R.id.tv_tireSendorder_time, "field 'tv_sendorder_create_time'");
        // iv_buytire_icon through tv_tiredistanceFee_price are plain fields with no listener; if
        // any one of them is missing, bind stops before tireorder_map is set.
        view = finder.findRequiredView(source, R.id.iv_buytire_icon, "field 'iv_buytire_icon'");
        target.iv_buytire_icon = finder.castView(view, R.id.iv_buytire_icon, "field 'iv_buytire_icon'");
        view = finder.findRequiredView(source, R.id.tv_tireEstimate_price, "field 'tv_tireEstimate_price'");
        target.tv_tireEstimate_price = finder.castView(view, R.id.tv_tireEstimate_price, "field 'tv_tireEstimate_price'");
        view = finder.findRequiredView(source, R.id.tv_tireOrder_myplace, "field 'tv_tireOrder_myplace'");
        target.tv_tireOrder_myplace = finder.castView(view, R.id.tv_tireOrder_myplace, "field 'tv_tireOrder_myplace'");
        view = finder.findRequiredView(source, R.id.tv_tiredistanceFee_price, "field 'tv_tiredistanceFee_price'");
        target.tv_tiredistanceFee_price = finder.castView(view, R.id.tv_tiredistanceFee_price, "field 'tv_tiredistanceFee_price'");
        // tireorder_map is cast to its field's declared type, so a layout element of a different
        // class fails during bind rather than at first use.
        view = finder.findRequiredView(source, R.id.tireorder_map, "field 'tireorder_map'");
        target.tireorder_map = finder.castView(view, R.id.tireorder_map, "field 'tireorder_map'");
        // btn_tireOrder_sendorder gets a listener, while lly_tireOrder_sendOrder further down is a
        // separate id that is bound with none.
        view = finder.findRequiredView(source, R.id.btn_tireOrder_sendorder, "field 'btn_tireOrder_sendorder' and method 'click'");
        target.btn_tireOrder_sendorder = finder.castView(view, R.id.btn_tireOrder_sendorder, "field 'btn_tireOrder_sendorder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // edt_tireNumber gets no listener or watcher here; the text it holds reaches the activity
        // only when activity code reads the field.
        view = finder.findRequiredView(source, R.id.edt_tireNumber, "field 'edt_tireNumber'");
        target.edt_tireNumber = finder.castView(view, R.id.edt_tireNumber, "field 'edt_tireNumber'");
        view = finder.findRequiredView(source, R.id.tv_tireorder_Stripe, "field 'tv_tireorder_Stripe'");
        target.tv_tireorder_Stripe = finder.castView(view, R.id.tv_tireorder_Stripe, "field 'tv_tireorder_Stripe'");
        view = finder.findRequiredView(source, R.id.tv_tireModel_and_Brand, "field 'tv_tireModel_and_Brand'");
        target.tv_tireModel_and_Brand = finder.castView(view, R.id.tv_tireModel_and_Brand, "field 'tv_tireModel_and_Brand'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distancePrice, "field 'tv_tireheader_distancePrice'");
        target.tv_tireheader_distancePrice = finder.castView(view, R.id.tv_tireheader_distancePrice, "field 'tv_tireheader_distancePrice'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distance, "field 'tv_tireheader_distance'");
        target.tv_tireheader_distance = finder.castView(view, R.id.tv_tireheader_distance, "field 'tv_tireheader_distance'");
        // The five lly_tireOrder_* containers from quitOrSure to evaluate are all required,
        // whichever of them the activity shows. Each must exist in the inflated layout even if it
        // starts hidden, and bind itself changes no visibility.
        view = finder.findRequiredView(source, R.id.lly_tireOrder_quitOrSure, "field 'lly_tireOrder_quitOrSure'");
        target.lly_tireOrder_quitOrSure = finder.castView(view, R.id.lly_tireOrder_quitOrSure, "field 'lly_tireOrder_quitOrSure'");
        view = finder.findRequiredView(source, R.id.lly_tireOrder_start, "field 'lly_tireOrder_start'");
        target.lly_tireOrder_start = finder.castView(view, R.id.lly_tireOrder_start, "field 'lly_tireOrder_start'");
        view = finder.findRequiredView(source, R.id.lly_tireOrder_arrive, "field 'lly_tireOrder_arrive'");
        target.lly_tireOrder_arrive = finder.castView(view, R.id.lly_tireOrder_arrive, "field 'lly_tireOrder_arrive'");
        view = finder.findRequiredView(source, R.id.lly_tireOrder_surepay, "field 'lly_tireOrder_surepay'");
        target.lly_tireOrder_surepay = finder.castView(view, R.id.lly_tireOrder_surepay, "field 'lly_tireOrder_surepay'");
        view = finder.findRequiredView(source, R.id.lly_tireOrder_evaluate, "field 'lly_tireOrder_evaluate'");
        target.lly_tireOrder_evaluate = finder.castView(view, R.id.lly_tireOrder_evaluate, "field 'lly_tireOrder_evaluate'");
        // lly_sureorder_changetire, lly_sureorder_changetires and lly_sureorder_changetiress are
        // three separate ids despite the trailing letters. Dropping an s in a rename would either
        // bind a different existing view or refer to an R.id that does not exist.
        view = finder.findRequiredView(source, R.id.lly_sureorder_changetire, "field 'lly_sureorder_changetire'");
        target.lly_sureorder_changetire = finder.castView(view, R.id.lly_sureorder_changetire, "field 'lly_sureorder_changetire'");
        view = finder.findRequiredView(source, R.id.lly_sureorder_changetires, "field 'lly_sureorder_changetires'");
        target.lly_sureorder_changetires = finder.castView(view, R.id.lly_sureorder_changetires, "field 'lly_sureorder_changetires'");
        view = finder.findRequiredView(source, R.id.lly_sureorder_changetiress, "field 'lly_sureorder_changetiress'");
        target.lly_sureorder_changetiress = finder.castView(view, R.id.lly_sureorder_changetiress, "field 'lly_sureorder_changetiress'");
        view = finder.findRequiredView(source, R.id.lly_sureorder_buytire, "field 'lly_sureorder_buytire'");
        target.lly_sureorder_buytire = finder.castView(view, R.id.lly_sureorder_buytire, "field 'lly_sureorder_buytire'");
        // The unsuffixed tv_buytireheader_* views here are plain fields. The ones with a trailing
        // s or ss further down are distinct ids, so setting one group leaves the others untouched.
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireModel, "field 'tv_buytireheader_tireModel'");
        target.tv_buytireheader_tireModel = finder.castView(view, R.id.tv_buytireheader_tireModel, "field 'tv_buytireheader_tireModel'");
        view = finder.findRequiredView(source, R.id.tv_buytire_orderType, "field 'tv_buytire_orderType'");
        target.tv_buytire_orderType = finder.castView(view, R.id.tv_buytire_orderType, "field 'tv_buytire_orderType'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireNumber, "field 'tv_buytireheader_tireNumber'");
        target.tv_buytireheader_tireNumber = finder.castView(view, R.id.tv_buytireheader_tireNumber, "field 'tv_buytireheader_tireNumber'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireBrand, "field 'tv_buytireheader_tireBrand'");
        target.tv_buytireheader_tireBrand = finder.castView(view, R.id.tv_buytireheader_tireBrand, "field 'tv_buytireheader_tireBrand'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_otherFeeType, "field 'tv_buytireheader_otherFeeType'");
        target.tv_buytireheader_otherFeeType = finder.castView(view, R.id.tv_buytireheader_otherFeeType, "field 'tv_buytireheader_otherFeeType'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireStripe, "field 'tv_buytireheader_tireStripe'");
        target.tv_buytireheader_tireStripe = finder.castView(view, R.id.tv_buytireheader_tireStripe, "field 'tv_buytireheader_tireStripe'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distanceFee, "field 'tv_tireheader_distanceFee'");
        target.tv_tireheader_distanceFee = finder.castView(view, R.id.tv_tireheader_distanceFee, "field 'tv_tireheader_distanceFee'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_otherFee, "field 'tv_buytireheader_otherFee'");
        target.tv_buytireheader_otherFee = finder.castView(view, R.id.tv_buytireheader_otherFee, "field 'tv_buytireheader_otherFee'");
        // The three lv_changeTire_show* views are only looked up and cast. No adapter is set in
        // this binder, so any list content is supplied after bind.
        view = finder.findRequiredView(source, R.id.lv_changeTire_show, "field 'lv_changeTire_show'");
        target.lv_changeTire_show = finder.castView(view, R.id.lv_changeTire_show, "field 'lv_changeTire_show'");
        view = finder.findRequiredView(source, R.id.lv_changeTire_shows, "field 'lv_changeTire_shows'");
        target.lv_changeTire_shows = finder.castView(view, R.id.lv_changeTire_shows, "field 'lv_changeTire_shows'");
        view = finder.findRequiredView(source, R.id.lv_changeTire_showss, "field 'lv_changeTire_showss'");
        target.lv_changeTire_showss = finder.castView(view, R.id.lv_changeTire_showss, "field 'lv_changeTire_showss'");
        view = finder.findRequiredView(source, R.id.tv_workman_offer, "field 'tv_workman_offer'");
        target.tv_workman_offer = finder.castView(view, R.id.tv_workman_offer, "field 'tv_workman_offer'");
        // lly_quitOrsure and the earlier lly_tireOrder_quitOrSure are different ids; both are
        // required and each is stored in its own field.
        view = finder.findRequiredView(source, R.id.lly_quitOrsure, "field 'lly_quitOrsure'");
        target.lly_quitOrsure = finder.castView(view, R.id.lly_quitOrsure, "field 'lly_quitOrsure'");
        // tv_tire_OrderSure and tv_tire_OrderQuit both get listeners. castView checks only the
        // field type, while setOnClickListener works on any View, so the listener does not depend
        // on that type.
        view = finder.findRequiredView(source, R.id.tv_tire_OrderSure, "field 'tv_tire_OrderSure' and method 'click'");
        target.tv_tire_OrderSure = finder.castView(view, R.id.tv_tire_OrderSure, "field 'tv_tire_OrderSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tire_OrderQuit, "field 'tv_tire_OrderQuit' and method 'click'");
        target.tv_tire_OrderQuit = finder.castView(view, R.id.tv_tire_OrderQuit, "field 'tv_tire_OrderQuit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // tv_estimate_price is a different id from the tv_tireEstimate_price bound earlier, and
        // both are required.
        view = finder.findRequiredView(source, R.id.tv_estimate_price, "field 'tv_estimate_price'");
        target.tv_estimate_price = finder.castView(view, R.id.tv_estimate_price, "field 'tv_estimate_price'");
        view = finder.findRequiredView(source, R.id.lly_start_buytire, "field 'lly_start_buytire'");
        target.lly_start_buytire = finder.castView(view, R.id.lly_start_buytire, "field 'lly_start_buytire'");
        view = finder.findRequiredView(source, R.id.lly_start_changetire, "field 'lly_start_changetire'");
        target.lly_start_changetire = finder.castView(view, R.id.lly_start_changetire, "field 'lly_start_changetire'");
        // tv_start_seePosition and tv_arrive_seePosition get no listener in this binder, so taps
        // on them reach click only if a listener is attached elsewhere.
        view = finder.findRequiredView(source, R.id.tv_start_seePosition, "field 'tv_start_seePosition'");
        target.tv_start_seePosition = finder.castView(view, R.id.tv_start_seePosition, "field 'tv_start_seePosition'");
        view = finder.findRequiredView(source, R.id.tv_arrive_seePosition, "field 'tv_arrive_seePosition'");
        target.tv_arrive_seePosition = finder.castView(view, R.id.tv_arrive_seePosition, "field 'tv_arrive_seePosition'");
        view = finder.findRequiredView(source, R.id.lly_arrive_changetire, "field 'lly_arrive_changetire'");
        target.lly_arrive_changetire = finder.castView(view, R.id.lly_arrive_changetire, "field 'lly_arrive_changetire'");
        view = finder.findRequiredView(source, R.id.lly_arrive_buytire, "field 'lly_arrive_buytire'");
        target.lly_arrive_buytire = finder.castView(view, R.id.lly_arrive_buytire, "field 'lly_arrive_buytire'");
        view = finder.findRequiredView(source, R.id.tv_surepay_otheroffer, "field 'tv_surepay_otheroffer'");
        target.tv_surepay_otheroffer = finder.castView(view, R.id.tv_surepay_otheroffer, "field 'tv_surepay_otheroffer'");
        // Taps on btn_surePay go through the shared debounce flag, so a tap that lands before
        // another listener's click has been re-enabled is dropped.
        view = finder.findRequiredView(source, R.id.btn_surePay, "field 'btn_surePay' and method 'click'");
        target.btn_surePay = finder.castView(view, R.id.btn_surePay, "field 'btn_surePay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // ll_type_1 and ll_type_2, like ll_kind_1 to ll_kind_3 below, are only stored here; this
        // binder does not decide which of them is visible.
        view = finder.findRequiredView(source, R.id.ll_type_1, "field 'll_type_1'");
        target.ll_type_1 = finder.castView(view, R.id.ll_type_1, "field 'll_type_1'");
        view = finder.findRequiredView(source, R.id.ll_type_2, "field 'll_type_2'");
        target.ll_type_2 = finder.castView(view, R.id.ll_type_2, "field 'll_type_2'");
        view = finder.findRequiredView(source, R.id.tyre_scrollview, "field 'tyre_scrollview'");
        target.tyre_scrollview = finder.castView(view, R.id.tyre_scrollview, "field 'tyre_scrollview'");
        // The evaluation text box and the rating bar have no listeners. btn_commit's listener is
        // the only trigger bound near them, so their values are read, if at all, when click runs
        // after a tap on btn_commit.
        view = finder.findRequiredView(source, R.id.edt_commit_evaluate, "field 'edt_commit_evaluate'");
        target.edt_commit_evaluate = finder.castView(view, R.id.edt_commit_evaluate, "field 'edt_commit_evaluate'");
        view = finder.findRequiredView(source, R.id.rat_evaluate_star, "field 'rat_evaluate_star'");
        target.rat_evaluate_star = finder.castView(view, R.id.rat_evaluate_star, "field 'rat_evaluate_star'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'click'");
        target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
        // btn_commit is the last of the seven controls wired to click; every lookup after this
        // point only stores a field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        // This run of tv_buytireheader_* and tv_tireheader_* ids with one trailing s repeats the
        // names of the unsuffixed set, and the double-s run after it repeats them again. Each one
        // is a separate view and a separate field.
        view = finder.findRequiredView(source, R.id.tv_buytireheader_otherFees, "field 'tv_buytireheader_otherFees'");
        target.tv_buytireheader_otherFees = finder.castView(view, R.id.tv_buytireheader_otherFees, "field 'tv_buytireheader_otherFees'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distanceFees, "field 'tv_tireheader_distanceFees'");
        target.tv_tireheader_distanceFees = finder.castView(view, R.id.tv_tireheader_distanceFees, "field 'tv_tireheader_distanceFees'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireBrands, "field 'tv_buytireheader_tireBrands'");
        target.tv_buytireheader_tireBrands = finder.castView(view, R.id.tv_buytireheader_tireBrands, "field 'tv_buytireheader_tireBrands'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireModels, "field 'tv_buytireheader_tireModels'");
        target.tv_buytireheader_tireModels = finder.castView(view, R.id.tv_buytireheader_tireModels, "field 'tv_buytireheader_tireModels'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireStripes, "field 'tv_buytireheader_tireStripes'");
        target.tv_buytireheader_tireStripes = finder.castView(view, R.id.tv_buytireheader_tireStripes, "field 'tv_buytireheader_tireStripes'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distancePrices, "field 'tv_tireheader_distancePrices'");
        target.tv_tireheader_distancePrices = finder.castView(view, R.id.tv_tireheader_distancePrices, "field 'tv_tireheader_distancePrices'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distances, "field 'tv_tireheader_distances'");
        target.tv_tireheader_distances = finder.castView(view, R.id.tv_tireheader_distances, "field 'tv_tireheader_distances'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireNumbers, "field 'tv_buytireheader_tireNumbers'");
        target.tv_buytireheader_tireNumbers = finder.castView(view, R.id.tv_buytireheader_tireNumbers, "field 'tv_buytireheader_tireNumbers'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_otherFeess, "field 'tv_buytireheader_otherFeess'");
        target.tv_buytireheader_otherFeess = finder.castView(view, R.id.tv_buytireheader_otherFeess, "field 'tv_buytireheader_otherFeess'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distanceFeess, "field 'tv_tireheader_distanceFeess'");
        target.tv_tireheader_distanceFeess = finder.castView(view, R.id.tv_tireheader_distanceFeess, "field 'tv_tireheader_distanceFeess'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireBrandss, "field 'tv_buytireheader_tireBrandss'");
        target.tv_buytireheader_tireBrandss = finder.castView(view, R.id.tv_buytireheader_tireBrandss, "field 'tv_buytireheader_tireBrandss'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireModelss, "field 'tv_buytireheader_tireModelss'");
        target.tv_buytireheader_tireModelss = finder.castView(view, R.id.tv_buytireheader_tireModelss, "field 'tv_buytireheader_tireModelss'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireStripess, "field 'tv_buytireheader_tireStripess'");
        target.tv_buytireheader_tireStripess = finder.castView(view, R.id.tv_buytireheader_tireStripess, "field 'tv_buytireheader_tireStripess'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distancePricess, "field 'tv_tireheader_distancePricess'");
        target.tv_tireheader_distancePricess = finder.castView(view, R.id.tv_tireheader_distancePricess, "field 'tv_tireheader_distancePricess'");
        view = finder.findRequiredView(source, R.id.tv_tireheader_distancess, "field 'tv_tireheader_distancess'");
        target.tv_tireheader_distancess = finder.castView(view, R.id.tv_tireheader_distancess, "field 'tv_tireheader_distancess'");
        view = finder.findRequiredView(source, R.id.tv_buytireheader_tireNumberss, "field 'tv_buytireheader_tireNumberss'");
        target.tv_buytireheader_tireNumberss = finder.castView(view, R.id.tv_buytireheader_tireNumberss, "field 'tv_buytireheader_tireNumberss'");
        // lly_tireOrder_sendOrder differs from btn_tireOrder_sendorder in both prefix and case,
        // and both ids are required.
        view = finder.findRequiredView(source, R.id.lly_tireOrder_sendOrder, "field 'lly_tireOrder_sendOrder'");
        target.lly_tireOrder_sendOrder = finder.castView(view, R.id.lly_tireOrder_sendOrder, "field 'lly_tireOrder_sendOrder'");
        // The tv_within_*, tv_abroad_* and tv_prepare_* views are bound in mixed order, which has
        // no effect unless a lookup throws partway. For example, a missing tv_within_price leaves
        // tv_abroad_number through ll_kind_2 null.
        view = finder.findRequiredView(source, R.id.tv_within_number, "field 'tv_within_number'");
        target.tv_within_number = finder.castView(view, R.id.tv_within_number, "field 'tv_within_number'");
        view = finder.findRequiredView(source, R.id.tv_abroad_price, "field 'tv_abroad_price'");
        target.tv_abroad_price = finder.castView(view, R.id.tv_abroad_price, "field 'tv_abroad_price'");
        view = finder.findRequiredView(source, R.id.tv_abroad_allprice, "field 'tv_abroad_allprice'");
        target.tv_abroad_allprice = finder.castView(view, R.id.tv_abroad_allprice, "field 'tv_abroad_allprice'");
        view = finder.findRequiredView(source, R.id.tv_within_price, "field 'tv_within_price'");
        target.tv_within_price = finder.castView(view, R.id.tv_within_price, "field 'tv_within_price'");
        view = finder.findRequiredView(source, R.id.tv_abroad_number, "field 'tv_abroad_number'");
        target.tv_abroad_number = finder.castView(view, R.id.tv_abroad_number, "field 'tv_abroad_number'");
        view = finder.findRequiredView(source, R.id.tv_prepare_allprice, "field 'tv_prepare_allprice'");
        target.tv_prepare_allprice = finder.castView(view, R.id.tv_prepare_allprice, "field 'tv_prepare_allprice'");
        view = finder.findRequiredView(source, R.id.tv_within_allprice, "field 'tv_within_allprice'");
        target.tv_within_allprice = finder.castView(view, R.id.tv_within_allprice, "field 'tv_within_allprice'");
        // ll_kind_3 is bound before ll_kind_1 and ll_kind_2; the three are independent lookups.
        view = finder.findRequiredView(source, R.id.ll_kind_3, "field 'll_kind_3'");
        target.ll_kind_3 = finder.castView(view, R.id.ll_kind_3, "field 'll_kind_3'");
        view = finder.findRequiredView(source, R.id.ll_kind_1, "field 'll_kind_1'");
        target.ll_kind_1 = finder.castView(view, R.id.ll_kind_1, "field 'll_kind_1'");
        view = finder.findRequiredView(source, R.id.tv_prepare_price, "field 'tv_prepare_price'");
        target.tv_prepare_price = finder.castView(view, R.id.tv_prepare_price, "field 'tv_prepare_price'");
        view = finder.findRequiredView(source, R.id.tv_prepare_number, "field 'tv_prepare_number'");
        target.tv_prepare_number = finder.castView(view, R.id.tv_prepare_number, "field 'tv_prepare_number'");
        // ll_kind_2 is the last lookup, so its field is set only if every earlier id was found and
        // cast.
        view = finder.findRequiredView(source, R.id.ll_kind_2, "field 'll_kind_2'");
        target.ll_kind_2 = finder.castView(view, R.id.ll_kind_2, "field 'll_kind_2'");
    }

    /**
     * Nulls the fields in the order bind set them. The listeners stay on the views and keep a
     * reference to the activity through target, so a click delivered after unbind runs click with
     * these fields already null.
     */
    @Override
    public void unbind(T target) {
        target.tv_oil_adapter_refueltime = null;
        target.tv_oil_adapter_truckmessage = null;
        target.tv_oil_adapter_alternative = null;
        target.tv_oil_adapter_distance = null;
        target.oil_adapter_userHeadImg = null;
        target.iv_oilheader_phone = null;
        target.iv_oil_adapter_grade = null;
        target.iv_oilheader_map = null;
        // The field is cleared by its own name; the id tv_tireSendorder_time does not appear here.
        target.tv_sendorder_create_time = null;
        target.iv_buytire_icon = null;
        target.tv_tireEstimate_price = null;
        target.tv_tireOrder_myplace = null;
        target.tv_tiredistanceFee_price = null;
        target.tireorder_map = null;
        target.btn_tireOrder_sendorder = null;
        target.edt_tireNumber = null;
        target.tv_tireorder_Stripe = null;
        target.tv_tireModel_and_Brand = null;
        target.tv_tireheader_distancePrice = null;
        target.tv_tireheader_distance = null;
        target.lly_tireOrder_quitOrSure = null;
        target.lly_tireOrder_start = null;
        target.lly_tireOrder_arrive = null;
        target.lly_tireOrder_surepay = null;
        target.lly_tireOrder_evaluate = null;
        target.lly_sureorder_changetire = null;
        target.lly_sureorder_changetires = null;
        target.lly_sureorder_changetiress = null;
        target.lly_sureorder_buytire = null;
        target.tv_buytireheader_tireModel = null;
        target.tv_buytire_orderType = null;
        target.tv_buytireheader_tireNumber = null;
        target.tv_buytireheader_tireBrand = null;
        target.tv_buytireheader_otherFeeType = null;
        target.tv_buytireheader_tireStripe = null;
        target.tv_tireheader_distanceFee = null;
        target.tv_buytireheader_otherFee = null;
        target.lv_changeTire_show = null;
        target.lv_changeTire_shows = null;
        target.lv_changeTire_showss = null;
        target.tv_workman_offer = null;
        target.lly_quitOrsure = null;
        target.tv_tire_OrderSure = null;
        target.tv_tire_OrderQuit = null;
        target.tv_estimate_price = null;
        target.lly_start_buytire = null;
        target.lly_start_changetire = null;
        target.tv_start_seePosition = null;
        target.tv_arrive_seePosition = null;
        target.lly_arrive_changetire = null;
        target.lly_arrive_buytire = null;
        target.tv_surepay_otheroffer = null;
        target.btn_surePay = null;
        target.ll_type_1 = null;
        target.ll_type_2 = null;
        target.tyre_scrollview = null;
        target.edt_commit_evaluate = null;
        target.rat_evaluate_star = null;
        target.btn_commit = null;
        target.tv_buytireheader_otherFees = null;
        target.tv_tireheader_distanceFees = null;
        target.tv_buytireheader_tireBrands = null;
        target.tv_buytireheader_tireModels = null;
        target.tv_buytireheader_tireStripes = null;
        target.tv_tireheader_distancePrices = null;
        target.tv_tireheader_distances = null;
        target.tv_buytireheader_tireNumbers = null;
        target.tv_buytireheader_otherFeess = null;
        target.tv_tireheader_distanceFeess = null;
        target.tv_buytireheader_tireBrandss = null;
        target.tv_buytireheader_tireModelss = null;
        target.tv_buytireheader_tireStripess = null;
        target.tv_tireheader_distancePricess = null;
        target.tv_tireheader_distancess = null;
        target.tv_buytireheader_tireNumberss = null;
        target.lly_tireOrder_sendOrder = null;
        target.tv_within_number = null;
        target.tv_abroad_price = null;
        target.tv_abroad_allprice = null;
        target.tv_within_price = null;
        target.tv_abroad_number = null;
        target.tv_prepare_allprice = null;
        target.tv_within_allprice = null;
        target.ll_kind_3 = null;
        target.ll_kind_1 = null;
        target.tv_prepare_price = null;
        target.tv_prepare_number = null;
        // ll_kind_2 is the last field cleared, matching its place as the last lookup in bind.
        target.ll_kind_2 = null;
    }
}
