/*
 * Stores two views of AddTruckActivity in fields and sends taps on edt_carType to target.Click;
 * unbind nulls both fields but does not remove the listener.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class AddTruckActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.AddTruckActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.add_carInfo, "field 'add_carInfo'");
        target.add_carInfo = finder.castView(view, R.id.add_carInfo, "field 'add_carInfo'");
        // edt_carType is both a field and a click source, so the same view object is cast, stored
        // and then given the listener; if the layout lacks it, the error names both the field and
        // Click.
        view = finder.findRequiredView(source, R.id.edt_carType, "field 'edt_carType' and method 'Click'");
        target.edt_carType = finder.castView(view, R.id.edt_carType, "field 'edt_carType'");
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
        target.add_carInfo = null;
        target.edt_carType = null;
    }
}
