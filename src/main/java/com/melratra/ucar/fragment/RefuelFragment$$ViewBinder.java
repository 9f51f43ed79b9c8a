/*
 * Generated ButterKnife binder for RefuelFragment: bind looks up fifteen required views in the
 * source, casts each to its field's type and stores it on the target, and routes clicks from four
 * views to the fragment's Click method. unbind nulls the same fifteen fields, so every field
 * assigned in bind must also be cleared there.
 */
package com.melratra.ucar.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;

public class RefuelFragment$$ViewBinder<T extends RefuelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each result is needed only until its field or
    // listener is set.
    View view;
    // When the id is absent from the source, findRequiredView throws an exception that names the
    // given description, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.refuel_user_address, "field 'refuel_user_address'");
    // castView casts to the declared type of the target field, and a view of another class fails
    // with the same description in the message.
    target.refuel_user_address = finder.castView(view, R.id.refuel_user_address, "field 'refuel_user_address'");
    view = finder.findRequiredView(source, R.id.refuel_old_oilprice, "field 'refuel_old_oilprice'");
    target.refuel_old_oilprice = finder.castView(view, R.id.refuel_old_oilprice, "field 'refuel_old_oilprice'");
    // The description names both the field and method 'Click' because this view is stored and also
    // gets a click listener below.
    view = finder.findRequiredView(source, R.id.add_oil, "field 'add_oil' and method 'Click'");
    target.add_oil = finder.castView(view, R.id.add_oil, "field 'add_oil'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. All four listeners call the same Click and pass it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refuel_user_no, "field 'refuel_user_no'");
    target.refuel_user_no = finder.castView(view, R.id.refuel_user_no, "field 'refuel_user_no'");
    view = finder.findRequiredView(source, R.id.refuel_new_oilprice, "field 'refuel_new_oilprice'");
    target.refuel_new_oilprice = finder.castView(view, R.id.refuel_new_oilprice, "field 'refuel_new_oilprice'");
    view = finder.findRequiredView(source, R.id.refuel_all_price, "field 'refuel_all_price'");
    target.refuel_all_price = finder.castView(view, R.id.refuel_all_price, "field 'refuel_all_price'");
    view = finder.findRequiredView(source, R.id.refuel_send_order, "field 'refuel_send_order' and method 'Click'");
    target.refuel_send_order = finder.castView(view, R.id.refuel_send_order, "field 'refuel_send_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refuel_car_no, "field 'refuel_car_no'");
    target.refuel_car_no = finder.castView(view, R.id.refuel_car_no, "field 'refuel_car_no'");
    view = finder.findRequiredView(source, R.id.refuel_user_no_clear, "field 'refuel_user_no_clear' and method 'Click'");
    target.refuel_user_no_clear = finder.castView(view, R.id.refuel_user_no_clear, "field 'refuel_user_no_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refuel_type, "field 'refuel_type'");
    target.refuel_type = finder.castView(view, R.id.refuel_type, "field 'refuel_type'");
    view = finder.findRequiredView(source, R.id.refuel_oil_number, "field 'refuel_oil_number'");
    target.refuel_oil_number = finder.castView(view, R.id.refuel_oil_number, "field 'refuel_oil_number'");
    view = finder.findRequiredView(source, R.id.refuel_car_type, "field 'refuel_car_type'");
    target.refuel_car_type = finder.castView(view, R.id.refuel_car_type, "field 'refuel_car_type'");
    view = finder.findRequiredView(source, R.id.fragment_1, "field 'fragment_1'");
    target.fragment_1 = finder.castView(view, R.id.fragment_1, "field 'fragment_1'");
    view = finder.findRequiredView(source, R.id.fragment_2, "field 'fragment_2'");
    target.fragment_2 = finder.castView(view, R.id.fragment_2, "field 'fragment_2'");
    // The resource id is refuel_priceiff while the field is refuel_pricediff, and the description
    // uses the field name.
    view = finder.findRequiredView(source, R.id.refuel_priceiff, "field 'refuel_pricediff'");
    target.refuel_pricediff = finder.castView(view, R.id.refuel_priceiff, "field 'refuel_pricediff'");
    // Only a listener is attached here and no field holds this view, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.refuel_user_address_linear, "method 'Click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refuel_user_address = null;
    target.refuel_old_oilprice = null;
    target.add_oil = null;
    target.refuel_user_no = null;
    target.refuel_new_oilprice = null;
    target.refuel_all_price = null;
    target.refuel_send_order = null;
    target.refuel_car_no = null;
    target.refuel_user_no_clear = null;
    target.refuel_type = null;
    target.refuel_oil_number = null;
    target.refuel_car_type = null;
    target.fragment_1 = null;
    target.fragment_2 = null;
    target.refuel_pricediff = null;
  }
}
