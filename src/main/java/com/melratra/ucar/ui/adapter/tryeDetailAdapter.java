/*
 * Turns each tyre order line into one text row holding the goods name, the amount and the price in
 * yuan.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.bean.TyreOrderInfo;

import java.util.List;

/**
 * The lines of a tyre order: the goods (brand, model, stripe, or the service's name), the amount
 * and the price.
 */
public class tryeDetailAdapter extends BaseAdapter {

    private final Context context;
    private final List<TyreOrderInfo.OrderInfoListBean> list;

    public tryeDetailAdapter(Context context, List<TyreOrderInfo.OrderInfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses a recycled view only if it is a TextView.
        TextView row = view instanceof TextView ? (TextView) view : new TextView(context);
        TyreOrderInfo.OrderInfoListBean line = list.get(position);
        TyreOrderInfo.OrderInfoListBean.GoodsBean goods = line.getGoods();
        // No goods gives an empty name; real goods join brand, model and stripe with spaces;
        // anything else uses its own name, such as a service.
        String name = goods == null ? "" : goods.isIsGoods()
                ? goods.getBrandName() + " " + goods.getModelName() + " " + goods.getStripeName() : goods.getName();
        // For example goods "A B C", amount 2 and price 300 make the row "A B C x2  300元".
        row.setText(name + " x" + line.getAmount() + "  " + line.getPrice() + "元");
        return row;
    }
}
