/*
 * Lists orders, each row decoded from the JSON at key 0 of its SparseArray into a
 * HistoryOrderChatRows. A row shows a service label chosen by orderType, along with the repairer's
 * avatar and real name. Tapping a row opens OrderHistoryActivity with the unparsed JSON string.
 * The click listener is replaced on each bind, so a reused row opens its current order.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.HistoryOrderChatRows;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.ui.order.OrderHistoryActivity;
import com.melratra.ucar.view.ViewHolder;
import com.melratra.ucar.view.CircleImageView;

import java.util.List;

public class OrderListAdapyer extends BaseAdapter {
    private Context context;
    private List<SparseArray> orderBeans;
    /**
     * The inflater is fetched once in the constructor and reused for every new row.
     */
    private final LayoutInflater inflater;

    public OrderListAdapyer(Context context, List<SparseArray> orderBeans) {
        this.context = context;
        this.orderBeans = orderBeans;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return orderBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return orderBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_liat_adapter, null);
        }
        CircleImageView civAvatar = ViewHolder.get(convertView, R.id.oil_adapter_userHeadImgs);
        TextView tvOrderTime = ViewHolder.get(convertView, R.id.tv_order_times);
        TextView tvCarNumber = ViewHolder.get(convertView, R.id.tv_car_numbers);
        // map is final because the click listener reads key 0 from it again when the row is
        // tapped.
        final SparseArray map = orderBeans.get(i);
        String mapItem = (String) map.get(0);
        Gson gson = new Gson();
        // A new Gson parses the row on every bind, and the listener below uses this parsed value.
        HistoryOrderChatRows itemsBean = gson.fromJson(mapItem, HistoryOrderChatRows.class);
        // Only types 1 and 2 set the label; any other type leaves the text the view already had.
        if (itemsBean.getOrderType() == 1) {
            tvCarNumber.setText("[加油服务]");
        } else if (itemsBean.getOrderType() == 2) {
            tvCarNumber.setText("[轮胎服务]");
        }
        // Without repair data, the avatar and name are cleared.
        if (itemsBean.getRepair()!=null) {
            if (!TextUtils.isEmpty(itemsBean.getRepair().getHeaderImg())) {
                ImageUtil.show(context,itemsBean.getRepair().getHeaderImg(),civAvatar);
            } else {
                civAvatar.setImageDrawable(null);
            }
            tvOrderTime.setText(itemsBean.getRepair().getRealname());
        } else {
            civAvatar.setImageDrawable(null);
            tvOrderTime.setText("");
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history is the repairer's, so a row without one opens nothing.
                if (itemsBean.getRepair() == null) {
                    return;
                }
                Intent intent = new Intent(context, OrderHistoryActivity.class);
                // The raw JSON string is passed under itemOrder rather than the parsed object.
                intent.putExtra("itemOrder",(String) map.get(0));
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
