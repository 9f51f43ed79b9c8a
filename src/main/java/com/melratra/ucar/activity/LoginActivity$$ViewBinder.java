/*
 * Wires the login screen. bind stores the password and phone inputs in the activity's fields and
 * attaches a debounced click listener to four buttons, each forwarding to LoginActivity.Click,
 * which branches on the view id. unbind clears only the two fields; the listeners stay attached to
 * their views.
 */
package com.melratra.ucar.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so layout ids and field names must stay in step.
        view = finder.findRequiredView(source, R.id.login_pwd, "field 'login_pwd'");
        target.login_pwd = finder.castView(view, R.id.login_pwd, "field 'login_pwd'");
        view = finder.findRequiredView(source, R.id.login_phone, "field 'login_phone'");
        target.login_phone = finder.castView(view, R.id.login_phone, "field 'login_phone'");
        // These views are looked up only to attach a listener and are not stored, so the
        // description names the method rather than a field.
        view = finder.findRequiredView(source, R.id.login, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Click(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.register, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Click(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.login_privacy, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Click(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.forget_password, "method 'Click'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.Click(p0);

            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Nulling the fields keeps the activity from holding views after unbinding.
        target.login_pwd = null;
        target.login_phone = null;
    }
}
