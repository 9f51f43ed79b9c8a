/*
 * Lists tire parts with a quantity for each and lets the user step the count up or down. Each row
 * shows the part name and its current number. A tap on minus or plus reads the displayed number,
 * changes it, and writes it back to both the row text and the TireParts item. It then calls
 * updateCheck on the owning TirePurchaseActivity so the screen can react to the new counts. Item
 * ids are simply positions.
 */
package com.melratra.ucar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.activity.TirePurchaseActivity;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;

public class AddSquarePartsLvAdapter extends BaseAdapter {
    private TirePurchaseActivity mContext;
    private List<TireParts> list_parts;
    private LayoutInflater inflater;
    /**
     * Shared by all rows and reassigned on every getView call. The listeners capture the local
     * count view instead, so each one acts on its own row.
     */
    TextView tv_partName, tv_parts_plus, tv_parts_minus;

    public AddSquarePartsLvAdapter(TirePurchaseActivity mContext, List<TireParts> list_parts) {
        this.mContext = mContext;
        this.list_parts = list_parts;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list_parts.size();
    }

    @Override
    public Object getItem(int position) {
        return list_parts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled row views are reused; a new one is inflated only when none is passed in.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_addparts, null);
        }
        tv_partName = ViewHolder.get(view, R.id.tv_addParts_tireName);
        tv_parts_plus = ViewHolder.get(view, R.id.tv_addParts_plus);
        tv_parts_minus = ViewHolder.get(view, R.id.tv_addParts_minus);
        final TextView tv_parts_number = ViewHolder.get(view, R.id.tv_addparts_number);
        final TireParts partsBean = list_parts.get(position);
        tv_partName.setText(partsBean.getPartName());
        tv_parts_number.setText(String.valueOf(partsBean.getPartNumber()));
        tv_parts_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = Integer.parseInt(tv_parts_number.getText().toString());
                // Decrements, then clamps at zero: 3 becomes 2, while 0 drops to -1 and is reset
                // to 0, so the count never goes negative.
                n = --n < 0 ? 0 : n;
                tv_parts_number.setText(String.valueOf(n));
                partsBean.setPartNumber(n);
                mContext.updateCheck();
            }
        });
        tv_parts_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int n = Integer.parseInt(tv_parts_number.getText().toString());
                // There is no upper bound here; each tap adds one.
                n++;
                tv_parts_number.setText(String.valueOf(n));
                partsBean.setPartNumber(n);
                mContext.updateCheck();
            }
        });
        return view;
    }
}
