/*
 * Shows tire service options that can be checked, each with a price and a quantity stepper.
 * Tapping a row toggles its check flag, shows or hides the stepper, and rebinds the list. The
 * minus and plus buttons change the bean's count and total price directly. After every change the
 * host is asked, through IUpdateCount, to recompute its totals from the shared list.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melratra.api.bean.business.tire.ServiceBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class ServiceProjectAdapter extends BaseAdapter<ServiceBean, ServiceProjectAdapter.HoldView> {
    private IUpdateCount ife;

    public ServiceProjectAdapter(Activity mActivity, List<ServiceBean> list, IUpdateCount ife) {
        super(mActivity, list);
        this.ife = ife;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_service_project, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(final HoldView holder, int position) {
        final ServiceBean bean = list.get(position);
        holder.ll_count.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);
        holder.cb_service_item.setText(bean.getName());

        // Four brand codes map to two icons. Any other code leaves the image view untouched.
        if (bean.getBrandCode().equals("TIRE_BWT")) {
            holder.iv_service_img.setImageResource(R.drawable.bus_bu);
        } else if (bean.getBrandCode().equals("TIRE_BNT")) {
            holder.iv_service_img.setImageResource(R.drawable.bus_bu);
        } else if (bean.getBrandCode().equals("TIRE_MXT")) {
            holder.iv_service_img.setImageResource(R.drawable.bus_huan);
        } else if (bean.getBrandCode().equals("TIRE_HBT")) {
            holder.iv_service_img.setImageResource(R.drawable.bus_huan);
        }
        holder.tv_count.setText(String.valueOf(bean.getCount()));
        // A new listener is built on every bind for the row's position at that moment. Type 1 is
        // the minus button and type 2 is the plus button.
        holder.tv_subtract.setOnClickListener(new CountClick(1, position, holder.tv_count, holder.cb_service_item));
        holder.tv_add.setOnClickListener(new CountClick(2, position, holder.tv_count, holder.cb_service_item));
        holder.cb_service_item.setChecked(bean.isCheck());
        holder.tv_service_price.setText(MyUtils.getMoney(bean.getPrice()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model, so the whole list is rebound. Unchecking keeps
                // the current count.
                bean.setCheck(!bean.isCheck());
                holder.ll_count.setVisibility(bean.isCheck() ? View.VISIBLE : View.GONE);
                notifyDataSetChanged();
                ife.updateCount();
            }
        });
    }

    public interface IUpdateCount {
        void updateCount();
    }

    /**
     * Changes the count of the bean at the stored position when a stepper button is tapped.
     */
    public class CountClick implements View.OnClickListener {
        private TextView tv_count;
        private CheckBox checkBox;
        private int type, position;

        public CountClick(int type, int position, TextView tv_count, CheckBox checkBox) {
            this.type = type;
            this.position = position;
            this.tv_count = tv_count;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View v) {
            ServiceBean part = list.get(position);
            int count = part.getCount();

            // type 1 decrements down to 1, type 2 increments up to 99
            if (type == 1 && count <= 1 || type == 2 && count >= 99) return;
            else if (type == 1) count--;
            else count++;
            // The line total is the price times the new count. With a price of 30 and a count of
            // 2, a plus tap gives a count of 3 and a total of 90.
            part.setAllprice(part.getPrice() * count);
            part.setCount(count);
            // Only this row's text is updated here, without a list refresh. The host's total comes
            // from updateCount.
            tv_count.setText(String.valueOf(count));
            ife.updateCount();
        }
    }

    class HoldView extends RecyclerView.ViewHolder {
        public CheckBox cb_service_item;
        public ImageView iv_service_img;
        public TextView tv_service_price;
        public LinearLayout ll_count;
        public TextView tv_subtract;
        public TextView tv_count;
        public TextView tv_add;

        public HoldView(View view) {
            super(view);
            cb_service_item = view.findViewById(R.id.cb_service_item);
            iv_service_img = view.findViewById(R.id.iv_service_img);
            tv_service_price = view.findViewById(R.id.tv_service_price);
            ll_count = view.findViewById(R.id.ll_count);
            tv_subtract = view.findViewById(R.id.tv_subtract);
            tv_count = view.findViewById(R.id.tv_count);
            tv_add = view.findViewById(R.id.tv_add);
        }
    }
}
