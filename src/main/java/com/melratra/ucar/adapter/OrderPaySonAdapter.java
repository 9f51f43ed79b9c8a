/*
 * Renders the parts of one tire order item as rows of name, quantity with unit, and a line total
 * in yuan formatted to two decimals. OrderPayAdapter creates one for each order row it binds.
 */
package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.view.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderPaySonAdapter extends BaseAdapter {
    private Context context;
    private List<TireParts> list_tireparts;
    private LayoutInflater inflater;

    public OrderPaySonAdapter(Context context, List<TireParts> list_tireparts) {
        this.context = context;
        this.list_tireparts = list_tireparts;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return list_tireparts.size() == 0 ? 0 : list_tireparts.size();
    }

    @Override
    public Object getItem(int position) {
        return list_tireparts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_orderpay_son, null);
        }
        TextView tv_orderpay_son_partsname = (TextView) ViewHolder.get(convertView, R.id.tv_orderpay_son_partsname);
        TextView tv_orderpay_son_partNumber = (TextView) ViewHolder.get(convertView, R.id.tv_orderpay_son_partNumber);
        TextView tv_orderpay_son_partPrice = (TextView) ViewHolder.get(convertView, R.id.tv_orderpay_son_partPrice);
        // Each bind overwrites all three texts, so recycled rows show only the current part.
        TireParts tireParts = list_tireparts.get(i);

        tv_orderpay_son_partsname.setText(tireParts.getPartName());
        // Quantity and unit are joined as text, so 2 with a unit of 个 reads 2个.
        tv_orderpay_son_partNumber.setText(tireParts.getPartNumber()+tireParts.getPartUnit());
        // The line total is count times unit price, always with two decimals: 2 parts at 35.5 give
        // 71.00元, and a count of 0 gives 0.00元.
        tv_orderpay_son_partPrice.setText(new DecimalFormat("0.00").format(
                tireParts.getPartNumber() * tireParts.getPartPrice())+"元");
        return convertView;
    }
}
