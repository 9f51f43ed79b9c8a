/*
 * Connects TyreActivity's view fields to the views in its layout by id, and sends clicks on four
 * CheckBoxes to the activity's single Click method. bind looks each view up in source through the
 * finder and stores it on target, so the views must already exist when it runs. unbind nulls the
 * same seven fields so the activity no longer points into the view tree. The quoted description
 * strings are used only to name the field or method in the error raised when an id is missing or
 * the view has the wrong class.
 */
package com.melratra.ucar.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class TyreActivity$$ViewBinder<T extends TyreActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are looked up one after another, so if a required id is absent or its view has the
     * wrong class, ButterKnife throws at that step and the fields bound before it stay set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.gv_tireService, "field 'gv_tireService'");
        target.gv_tireService = (GridView) finder.castView(view, R.id.gv_tireService, "field 'gv_tireService'");
        view = (View) finder.findRequiredView(source, R.id.lv_tire_nearRepairman, "field 'lv_tire_nearRepairman'");
        target.lv_tire_nearRepairman = (PullableListView) finder.castView(view, R.id.lv_tire_nearRepairman, "field 'lv_tire_nearRepairman'");
        view = (View) finder.findRequiredView(source, R.id.refresh_tire, "field 'refresh_tire'");
        target.refresh_tire = (PullToRefreshLayout) finder.castView(view, R.id.refresh_tire, "field 'refresh_tire'");
        // The description names both the field and Click because this one view is stored on target
        // and also gets the listener, so an error message points at both uses.
        view = (View) finder.findRequiredView(source, R.id.btn_tireService_project, "field 'btn_tireService_project' and method 'Click'");
        target.btn_tireService_project = (CheckBox) finder.castView(view, R.id.btn_tireService_project, "field 'btn_tireService_project'");
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables
        // itself after the first one, so rapid taps on the CheckBox reach Click only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // All four listeners call the same Click with the tapped view as p0, so p0
                        // is the only way Click can tell the project, model, brand and stripe
                        // buttons apart; target is final so the anonymous class can capture it.
                        target.Click(p0);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.btn_tireService_model, "field 'btn_tireService_model' and method 'Click'");
        target.btn_tireService_model = (CheckBox) finder.castView(view, R.id.btn_tireService_model, "field 'btn_tireService_model'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Click(p0);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.btn_tireService_brand, "field 'btn_tireService_brand' and method 'Click'");
        target.btn_tireService_brand = (CheckBox) finder.castView(view, R.id.btn_tireService_brand, "field 'btn_tireService_brand'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Click(p0);
                    }
                }
        );
        view = (View) finder.findRequiredView(source, R.id.btn_tireService_stripe, "field 'btn_tireService_stripe' and method 'Click'");
        target.btn_tireService_stripe = (CheckBox) finder.castView(view, R.id.btn_tireService_stripe, "field 'btn_tireService_stripe'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.Click(p0);
                    }
                }
        );
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views and keep
     * their reference to target.
     */
    @Override public void unbind(T target) {
        target.gv_tireService = null;
        target.lv_tire_nearRepairman = null;
        target.refresh_tire = null;
        target.btn_tireService_project = null;
        target.btn_tireService_model = null;
        target.btn_tireService_brand = null;
        target.btn_tireService_stripe = null;
    }
}
