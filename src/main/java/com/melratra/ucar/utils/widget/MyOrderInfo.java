package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.bean.business.tire.UserSum;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

import java.math.BigDecimal;

/**
 * A row of a repairer's figures: average time to take an order, share of orders taken, average
 * service time and the mileage fee.
 */
public class MyOrderInfo extends LinearLayout {
    private final TextView tv_speed, tv_orderPercent, tv_serviceTime, tv_mileMoney;

    public MyOrderInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns in this order, each taking an equal share of the width.
        tv_speed = addText(context);
        tv_orderPercent = addText(context);
        tv_serviceTime = addText(context);
        tv_mileMoney = addText(context);
    }

    private TextView addText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(12);
        tv.setTextColor(getResources().getColor(R.color.utils_text_gray));
        // Width 0 with weight 1 gives every text a quarter of the row, whatever its length.
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    /**
     * Without userSum the times show 1 minute and the share 0 percent. The share is truncated to
     * a whole percent: 0.876 shows 87.
     */
    public void setInfo(UserSum userSum, String mileMoney) {
        // The average is rounded to a whole number before formatting, half up: 2.5 becomes 3.
        String speed = userSum == null ? "1" : MyUtils.formatTime(Math.round(userSum.getAvgOrderTime()));
        String orderPercent = userSum == null ? "0"
                : new BigDecimal(userSum.getOrderPercent() * 100).setScale(0, BigDecimal.ROUND_DOWN).toString();
        String serviceTime = userSum == null ? "1" : MyUtils.formatTime(Math.round(userSum.getAvgServiceTime()));
        tv_speed.setText(getContext().getString(R.string.utils_avgOrderTime, speed));
        tv_orderPercent.setText(getContext().getString(R.string.utils_orderPercent, orderPercent));
        tv_serviceTime.setText(getContext().getString(R.string.utils_serviceTime, serviceTime));
        // mileMoney is shown as given, even when userSum is null.
        tv_mileMoney.setText(getContext().getString(R.string.utils_mileFee, mileMoney));
    }
}
