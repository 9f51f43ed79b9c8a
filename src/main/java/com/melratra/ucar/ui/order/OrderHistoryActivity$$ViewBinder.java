/*
 * Binds six views of OrderHistoryActivity to fields: a history list, its refresh container, a head
 * image, two text views and a phone icon. Of these, only the phone icon gets a click listener,
 * which calls target.Click. unbind nulls all six fields in the same order but leaves that listener
 * on the icon.
 */
package com.melratra.ucar.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melratra.ucar.R;
import com.melratra.ucar.view.CircleImageView;
import com.melratra.ucar.widget.PullToRefreshLayout;
import com.melratra.ucar.widget.PullableListView;

public class OrderHistoryActivity$$ViewBinder<T extends OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_order_history, "field 'lv_order_history'");
        target.lv_order_history = finder.castView(view, R.id.lv_order_history, "field 'lv_order_history'");
        view = finder.findRequiredView(source, R.id.refresh_history, "field 'refresh_history'");
        target.refresh_history = finder.castView(view, R.id.refresh_history, "field 'refresh_history'");
        // Here the field name differs from the id, and the description carries the field name, so
        // any error names oilAdapterUserHeadImg rather than oil_adapter_userHeadImg.
        view = finder.findRequiredView(source, R.id.oil_adapter_userHeadImg, "field 'oilAdapterUserHeadImg'");
        target.oilAdapterUserHeadImg = finder.castView(view, R.id.oil_adapter_userHeadImg, "field 'oilAdapterUserHeadImg'");
        view = finder.findRequiredView(source, R.id.tv_order_repairName, "field 'tvOrderRepairName'");
        target.tvOrderRepairName = finder.castView(view, R.id.tv_order_repairName, "field 'tvOrderRepairName'");
        view = finder.findRequiredView(source, R.id.tv_order_carTruck, "field 'tvOrderCarTruck'");
        target.tvOrderCarTruck = finder.castView(view, R.id.tv_order_carTruck, "field 'tvOrderCarTruck'");
        view = finder.findRequiredView(source, R.id.iv_oilheader_phone, "field 'ivOilheaderPhone' and method 'Click'");
        target.ivOilheaderPhone = finder.castView(view, R.id.iv_oilheader_phone, "field 'ivOilheaderPhone'");
        // Click receives the phone icon itself as p0; extra taps that arrive before the debouncing
        // listener re-enables itself are dropped, so one burst of taps makes one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.Click(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.lv_order_history = null;
        target.refresh_history = null;
        target.oilAdapterUserHeadImg = null;
        target.tvOrderRepairName = null;
        target.tvOrderCarTruck = null;
        target.ivOilheaderPhone = null;
    }
}
