/*
 * Binds two text views of a MyBankActivity by id and releases them in unbind. Both lookups are
 * required, so bind fails with IllegalStateException if either id is absent from the layout.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class MyBankActivity$$ViewBinder<T extends MyBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_bank_name, "field 'tv_my_bank_name'");
    target.tv_my_bank_name = (TextView) finder.castView(view, R.id.tv_my_bank_name, "field 'tv_my_bank_name'");
    // The id tv_my_bank_no feeds the field getTv_my_bank_no, and the error text quotes that field
    // name, not the id.
    view = finder.findRequiredView(source, R.id.tv_my_bank_no, "field 'getTv_my_bank_no'");
    target.getTv_my_bank_no = (TextView) finder.castView(view, R.id.tv_my_bank_no, "field 'getTv_my_bank_no'");
  }

  @Override public void unbind(T target) {
    target.tv_my_bank_name = null;
    target.getTv_my_bank_no = null;
  }
}
