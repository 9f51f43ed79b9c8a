/*
 * Shows a list of GoodsBean rows in an AdapterView, styling each row by its InfoType. getView
 * inflates a row or reuses one, with its ViewHolder cached in the view tag. It hides the count and
 * price fields, then passes the row to block, trouble, parts or extra. Those four methods set the
 * name text, the text sizes, the shared color and the ll_context padding. Every branch sets the
 * padding, so a reused row never keeps the vertical padding from an earlier block row.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.InfoType;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;

import java.math.BigDecimal;
import java.util.List;

public class ProcessCreateAdapter extends BaseAdapter {

    private List<GoodsBean> mList;
    private Activity mActivity;
    /**
     * Text color applied to every visible text field in every row type.
     */
    private int color;
    /**
     * Two dp converted to pixels once in the constructor, used only as the top and bottom padding
     * of block rows.
     */
    private int dp2;

    public ProcessCreateAdapter(Activity mActivity, List<GoodsBean> mList, int color) {
        this.mList = mList;
        this.mActivity = mActivity;
        this.color = color;
        dp2 = MyUtils.dip2px(mActivity, 2.0F);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public GoodsBean getItem(int position) {
        // No bounds check is made; callers must pass a position from 0 to getCount() - 1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.bus_item_process, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsBean bean = getItem(position);
        // Both fields are reset before dispatch because a recycled row may still show them from an
        // earlier parts or extra row; the trouble and block rows rely on this reset.
        viewHolder.tv_count.setVisibility(View.INVISIBLE);
        viewHolder.tv_price.setVisibility(View.INVISIBLE);
        if (bean.getInfoType() == InfoType.INFOTYPE_BLOCK) {
            block(bean, viewHolder);
        } else if (bean.getInfoType() == InfoType.INFOTYPE_TROUBLE
                || bean.getInfoType() == InfoType.INFOTYPE_CHECKITEM) {
            trouble(bean, viewHolder);
        } else if (bean.getInfoType() == InfoType.INFOTYPE_PARTS) {
            parts(bean, viewHolder);
        } else if (bean.getInfoType() == InfoType.INFOTYPE_EXTRA) {
            extra(bean, viewHolder);
        }


        return convertView;

    }

    private void extra(GoodsBean bean, ViewHolder viewHolder) {

        // Clears any padding a block row left on this recycled view.
        viewHolder.ll_context.setPadding(0, 0, 0, 0);
        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_name.setTextSize(13);
        viewHolder.tv_name.setTextColor(color);

        viewHolder.tv_count.setVisibility(View.INVISIBLE);

        // Extra rows show the item's own price, not a price multiplied by a count.
        viewHolder.tv_price.setVisibility(View.VISIBLE);
        viewHolder.tv_price.setTextSize(13);
        viewHolder.tv_price.setTextColor(color);

        viewHolder.tv_price.setText(MyUtils.getMoney(bean.getPrice()));
    }

    private void parts(GoodsBean bean, ViewHolder viewHolder) {


        // Clears any padding a block row left on this recycled view.
        viewHolder.ll_context.setPadding(0, 0, 0, 0);
        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_name.setTextSize(13);
        viewHolder.tv_name.setTextColor(color);

        viewHolder.tv_count.setVisibility(View.VISIBLE);
        viewHolder.tv_count.setTextSize(13);
        viewHolder.tv_count.setTextColor(color);
        // The count is formatted by MyUtils.setScale and inserted into the bus_count string
        // resource.
        viewHolder.tv_count.setText(mActivity.getString(R.string.bus_count,
                MyUtils.setScale(bean.getCount())));

        viewHolder.tv_price.setVisibility(View.VISIBLE);
        viewHolder.tv_price.setTextSize(13);
        viewHolder.tv_price.setTextColor(color);
        // Line total is price times count, e.g. price 12.5 and count 2 give 25.0 before getMoney
        // formats it.
        BigDecimal money = new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getCount()));
        viewHolder.tv_price.setText(MyUtils.getMoney(money));
    }

    private void trouble(GoodsBean bean, ViewHolder viewHolder) {

        viewHolder.tv_name.setText(bean.getName());
        viewHolder.tv_name.setTextSize(14);
        viewHolder.tv_name.setTextColor(color);
        // Trouble and check-item rows show only the name, one size larger than the parts and extra
        // rows.
        viewHolder.ll_context.setPadding(0, 0, 0, 0);
    }

    private void block(GoodsBean bean, ViewHolder viewHolder) {
        // Block rows prefix the name with a fixed label and use the largest text size of the four
        // row types.
        viewHolder.tv_name.setText("故障部位：" + bean.getName());
        viewHolder.tv_name.setTextSize(15);
        viewHolder.tv_name.setTextColor(color);

        // This is the only row type with vertical padding, which sets it apart as a section
        // header.
        viewHolder.ll_context.setPadding(0, dp2, 0, dp2);
    }


    /**
     * Looks up the four child views once per inflated row, so that getView can reuse them without
     * calling findViewById again.
     */
    class ViewHolder {

        LinearLayout ll_context;
        TextView tv_name;
        TextView tv_count;
        TextView tv_price;

        public ViewHolder(View view) {

            ll_context = (LinearLayout) view.findViewById(R.id.ll_context);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }


}
