/*
 * Binds the user's payment-account rows from a list of CarInfo: account name, a type label with
 * the number, a randomly chosen card colour and a details link. The link opens MyBankActivity and
 * passes the row's CarInfo as JSON under the "info" extra. The list is only read, and a null list
 * is treated as empty.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.CarInfo;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.ui.persion.MyBankActivity;
import com.melratra.ucar.view.ViewHolder;

import java.util.List;
import java.util.Random;

/**
 * 银行卡
 */

public class BankAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * May be null, and getCount then reports zero rows.
     */
    private List<CarInfo> list;
    private Context context;

    public BankAdapter(Context context, List<CarInfo> list) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (view == null) {
            // A new row is inflated only when no recycled view is offered.
            view = inflater.inflate(R.layout.adapter_bank, null);
        }
        // nextInt(4) yields 0 to 3, one value per colour drawable below, for example 2 selects
        // brown. It is drawn again on every bind, so the same row can show a different colour
        // after scrolling.
        int color = new Random().nextInt(4);
        TextView tv_user_name = (TextView) ViewHolder.get(view, R.id.tv_user_name);
        TextView tv_user_number = (TextView) ViewHolder.get(view, R.id.tv_user_number);
        TextView tv_bank_detail = (TextView) ViewHolder.get(view, R.id.tv_bank_detail);
        ImageView iv_bank_color = (ImageView) ViewHolder.get(view, R.id.iv_bank_color);
        TextView tv_user_type = (TextView) ViewHolder.get(view, R.id.tv_user_type);
        final CarInfo carInfo = list.get(position);
        tv_user_name.setText(carInfo.getName());
        // Only card types "3" and "2" are handled. "3" empties the number and shows one label, and
        // "2" shows the card number with the other label. A null or any other type sets neither
        // text.
        if (carInfo.getCardType() != null) {
            if (carInfo.getCardType().equals("3") ) {
                tv_user_number.setText("");
                tv_user_type.setText("微信");
            } else if (carInfo.getCardType().equals("2")) {
                tv_user_number.setText(carInfo.getCardNumber());
                tv_user_type.setText("支付宝");
            }
        }
        // A new listener is set on each bind, so it always captures the carInfo of the position
        // being bound rather than one from an earlier use of the view.
        tv_bank_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyBankActivity.class);
                // JsonUtils turns the whole CarInfo into a JSON string, so the details screen
                // receives a string extra rather than the object.
                intent.putExtra("info", JsonUtils.toJson(carInfo));
                context.startActivity(intent);
            }
        });
        if (color == 0) {
            iv_bank_color.setImageResource(R.drawable.icon_bankcard_blue);
        } else if (color == 1) {
            iv_bank_color.setImageResource(R.drawable.icon_bankcard_green);
        } else if (color == 2) {
            iv_bank_color.setImageResource(R.drawable.icon_bankcard_brown);
        } else if (color == 3) {
            iv_bank_color.setImageResource(R.drawable.icon_bankcard_orange);
        }

        return view;
    }
}
