/*
 * Binds the invitation screen's two views onto the activity's fields and clears them again. bind
 * looks up each id in the source and casts it to the field's type. findRequiredView fails if the
 * view is absent, using the description string to name the field. unbind sets both fields back to
 * null.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.loopj.android.image.SmartImageView;

public class InvitationCodeActivity$$ViewBinder<T extends InvitationCodeActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.Invitate_code, "field 'Invitate_code'");
        target.Invitate_code = finder.castView(view, R.id.Invitate_code, "field 'Invitate_code'");
        view = finder.findRequiredView(source, R.id.two_dimension_code,
                "field 'two_dimension_code'");
        target.two_dimension_code = finder.castView(view, R.id.two_dimension_code,
                "field 'two_dimension_code'");
    }

    @Override public void unbind(T target) {
        target.Invitate_code = null;
        target.two_dimension_code = null;
    }
}
