/*
 * Stores AboutActivity's version TextView in a field and connects three clickable views (two phone
 * entries and a privacy policy link) to one Click method. Only the version view is kept in a
 * field, so unbind has just that one field to clear.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class AboutActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.AboutActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tv_version_name'");
        target.tv_version_name = finder.castView(view, R.id.tv_version_name, "field 'tv_version_name'");
        // The description mentions only the method because no field holds this view; the local
        // variable view is reused for each lookup and then dropped.
        view = finder.findRequiredView(source, R.id.phone, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0) {
                target.Click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.business_phone, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0) {
                target.Click(p0);
            }
        });
        // All three listeners pass the tapped view as p0 to the same Click, so p0 is the only way
        // Click can tell the phone, business phone and privacy views apart.
        view = finder.findRequiredView(source, R.id.tv_privacy_Policy, "method 'Click'");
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
        target.tv_version_name = null;
    }
}
