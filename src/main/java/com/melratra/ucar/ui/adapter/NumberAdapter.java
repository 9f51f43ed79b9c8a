/*
 * Lists goods rows with an editable quantity and keeps each GoodsList's quantity and the shown row
 * total in step with what is typed. getView binds a row, replaces the EditText's TextWatcher with
 * one tied to the current item and position, and then fills the field from the stored quantity,
 * which runs the new watcher at once. Every change writes the quantity back into the list given to
 * the constructor. It also reports the row total, position and quantity through numberCallBack.
 */
package com.melratra.ucar.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.GoodsList;
import com.melratra.ucar.tools.BigDelUtils;
import com.melratra.ucar.view.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class NumberAdapter extends BaseAdapter {
    Context context;
    List<GoodsList> list;
    private Integer index = -1;
    LayoutInflater inflater;
    numberCallBack callBack;

    /**
     * The list is kept by reference, so quantities set by the watchers are seen by whoever passed
     * the list in.
     */
    public NumberAdapter(Context context, List<GoodsList> list, numberCallBack callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The item and position are final because the watcher created below captures them for this
        // binding.
        final GoodsList goodsList = list.get(position);

        if (view == null) {
            // Rows are recycled, so the watcher of the previous binding is removed below before
            // a new one is added to the same EditText.
            view = inflater.inflate(R.layout.adapter_number, null);
        }
        TextView tvTyreType = ViewHolder.get(view, R.id.tv_tyre_type);
        TextView tvTyrePrice = ViewHolder.get(view, R.id.tv_tyre_price);
        final EditText editNumber = ViewHolder.get(view, R.id.tv_tyre_number);
        final TextView tvAllprice = ViewHolder.get(view, R.id.tv_tyre_allprice);
        final TextView textView = view.findViewById(R.id.tv_tyre_type);
        final TextView textView1 = view.findViewById(R.id.tv_tyre_price);
        // 数量变化时更新商品数量、总价并回调
        TextWatcher oldWatcher = (TextWatcher) editNumber.getTag(R.id.tv_tyre_number);
        if (oldWatcher != null) {
            editNumber.removeTextChangedListener(oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty or zero quantity stores 0, clears the total and reports 0. Text that is
                // not an integer makes Integer.valueOf throw.
                if ((editable == null) || ("").equals(editable.toString()) || (Integer.valueOf(editable.toString()) == 0)) {
                    goodsList.setGoodNumber(0);
                    tvAllprice.setText("");
                    callBack.Number(0, position, 0);
                    return;
                }
                // The typed text is parsed as a whole number. The total is BigDelUtils.mul of that
                // count and the item's price; it is shown as text and also passed on as a double
                // together with the position and the count.
                goodsList.setGoodNumber(Integer.valueOf(editable.toString()));
                tvAllprice.setText("" + BigDelUtils.mul(new BigDecimal(Integer.valueOf(editable.toString())), goodsList.getPrice()));
                callBack.Number(BigDelUtils.mul(new BigDecimal(Integer.valueOf(editable.toString())), goodsList.getPrice()).doubleValue(), position, Integer.valueOf(editable.toString()));
            }
        };
        editNumber.addTextChangedListener(watcher);
        editNumber.setTag(R.id.tv_tyre_number, watcher);

        // 设置编辑框的内容为原来在datas中存储的值
        if (goodsList.getGoodNumber() == 0) {
            // setText here also fires the watcher added above, which reports the row's 0.
            editNumber.setText("");
            tvAllprice.setText("");
        } else {
            // Showing the stored quantity also fires the watcher, which writes the same quantity
            // back and calls the callback with the row total again.
            editNumber.setText(goodsList.getGoodNumber() + "");
            tvAllprice.setText("" + BigDelUtils.mul(new BigDecimal(goodsList.getGoodNumber()), goodsList.getPrice()));
        }
        textView.setText(goodsList.getBrandName());
        textView1.setText(goodsList.getPrice() + "");
        return view;
    }

    /**
     * Receives the row total, the adapter position and the quantity after each edit or rebind. An
     * empty or zero quantity arrives as 0, position, 0.
     */
    public interface numberCallBack {
        void Number(double number, int position, int num);
    }
}
