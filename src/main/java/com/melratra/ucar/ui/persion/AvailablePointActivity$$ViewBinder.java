/*
 * Connects an AvailablePointActivity to its layout. bind fetches three required widgets by
 * resource id into the target's fields and sends debounced clicks on one more view to the target's
 * Click method. unbind clears those fields again. bind needs the layout already present in source,
 * because every lookup is required.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class AvailablePointActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.AvailablePointActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws IllegalStateException naming the quoted field when the id
        // is absent, so a layout without this view fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.edt_exchange_score, "field 'edt_exchange_score'");
        target.edt_exchange_score = finder.castView(view, R.id.edt_exchange_score, "field 'edt_exchange_score'");
        view = finder.findRequiredView(source, R.id.tv_exchange_money, "field 'tv_exchange_money'");
        target.tv_exchange_money = finder.castView(view, R.id.tv_exchange_money, "field 'tv_exchange_money'");
        view = finder.findRequiredView(source, R.id.tv_total_score, "field 'tv_total_score'");
        target.tv_total_score = finder.castView(view, R.id.tv_total_score, "field 'tv_total_score'");
        view = finder.findRequiredView(source, R.id.btn_exchange_sure, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0) {
                target.Click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.edt_exchange_score = null;
        target.tv_exchange_money = null;
        target.tv_total_score = null;
    }
}
