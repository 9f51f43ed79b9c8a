package com.melratra.ucar.utils.widget.numcountview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.ucar.utils.R;

/**
 * "-", the number and "+": counts the goods to buy one at a time between a least and a most
 * number; a tap that would leave those bounds does nothing and tells no one.
 */
public class GoodsCounter extends LinearLayout implements View.OnClickListener {
    private final TextView tv_minus, tv_num, tv_add;
    private OnBuyNumChangedListener listener;
    /**
     * Starts at 1 with no upper bound until inItState is called.
     */
    private int num = 1, minNum = 1, maxNum = Integer.MAX_VALUE, stockNum = Integer.MAX_VALUE;

    public GoodsCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_minus = addText(context, "-");
        tv_num = addText(context, String.valueOf(num));
        tv_add = addText(context, "+");
        tv_minus.setOnClickListener(this);
        tv_add.setOnClickListener(this);
    }

    private TextView addText(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.utils_black));
        tv.setText(text);
        addView(tv);
        return tv;
    }

    /**
     * Starts at num, counting from minNum up to maxNum; of the number ordered, at most stockNum
     * are in stock.
     */
    public void inItState(OnBuyNumChangedListener listener, int num, int maxNum, int stockNum, int minNum) {
        // The values are taken as given: num is not checked against minNum or maxNum, and the
        // listener is not called.
        this.listener = listener;
        this.num = num;
        this.maxNum = maxNum;
        this.stockNum = stockNum;
        this.minNum = minNum;
        tv_num.setText(String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        // Any click that is not from tv_add counts as minus.
        boolean add = v == tv_add;
        int next = num + (add ? 1 : -1);
        // The bound is checked on the would-be value, so at maxNum a "+" tap is ignored.
        if (next < minNum || next > maxNum) {
            return;
        }
        num = next;
        tv_num.setText(String.valueOf(num));
        if (listener != null) {
            // The stock figure is capped: ordering 7 with 5 in stock reports 7 and 5.
            listener.onBuyNumChanged(num, Math.min(num, stockNum), add);
        }
    }
}
