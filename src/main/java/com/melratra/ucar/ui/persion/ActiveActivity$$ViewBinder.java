/*
 * Finds the view with id web_active in ActiveActivity's layout and assigns it to the web_active
 * field, and unbind nulls that field. If the id is missing or the view's class does not match the
 * field, bind throws with an error that names the field.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class ActiveActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.ActiveActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_active, "field 'web_active'");
        target.web_active = finder.castView(view, R.id.web_active, "field 'web_active'");
    }

    @Override
    public void unbind(T target) {
        target.web_active = null;
    }
}
