/*
 * Shows a list of selectable blocks, each badged with the number of its troubles flagged as
 * current. An expanded block shows a nested two-column grid of those troubles. Taps on a block go
 * to the host through ISelectProjectAdapter.itemClick. Tapping the count badge toggles the block's
 * expanded flag in the model and rebinds everything. Removing a trouble in the nested grid calls
 * back into delete, which clears that trouble's current flag, rebinds, and tells the host through
 * deleteItem.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.business.repair.SelectBlock;
import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;
import com.melratra.ucar.utils.widget.pullToRefresh.GridNoLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class SelectBlockAdapter extends BaseAdapter<SelectBlock, SelectBlockAdapter.HoldView> implements SelectBlockItemAdapter.ISelectProjectItemAdapter {
    /**
     * Host callbacks for block taps and removals. Every click routes through this object.
     */
    private ISelectProjectAdapter ife;

    public SelectBlockAdapter(Activity mActivity, List<SelectBlock> list, ISelectProjectAdapter ife) {
        super(mActivity, list);
        this.ife = ife;
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_reapir_block, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView holder, int position) {
        SelectBlock bean = list.get(position);
        List<Trouble> troubles = bean.getTroubles();
        setBg(holder, troubles, position);
        // This runs after setBg, which may have cleared the expanded flag, so the checkbox shows
        // the flag as it is after setBg.
        holder.cb_num.setChecked(bean.isExpand());
        holder.tv_title.setText(bean.getTitle());
    }

    public void setBg(HoldView holder, List<Trouble> troubles, int position) {
        SelectBlock bean = list.get(position);
        // Only troubles whose current flag is set are counted and shown in the nested grid.
        List<Trouble> selectTroubs = new ArrayList<>();
        if (troubles != null && troubles.size() > 0) {
            for (Trouble trouble : troubles) {
                if (trouble.isCurrent())
                    selectTroubs.add(trouble);
            }
        }
        int checked = selectTroubs.size();
        holder.rl_checkNum.setVisibility(checked == 0 ? View.GONE : View.VISIBLE);
        holder.rv_item.setVisibility(bean.isExpand() ? View.VISIBLE : View.GONE);
        // With no selected troubles the badge gets no listener, so it cannot toggle expansion
        // while hidden.
        holder.rl_checkNum.setOnClickListener(checked == 0 ? null : getNumClick(bean));
        if (checked > 0) holder.tv_num.setText(String.valueOf(checked));
        else {
            // This changes the model during binding. A block left with no selected troubles
            // collapses and stays collapsed until toggled again. The rv_item visibility above has
            // already been set from the old flag.
            bean.setExpand(false);
            holder.rl_checkNum.setVisibility(View.GONE);
        }
        // A new nested adapter is built on every bind and receives this row's position, so its
        // removals point back to this block.
        setItemAdapter(holder.rv_item, position, selectTroubs);
        holder.ll_context.setBackgroundResource(checked == 0 ?
                R.drawable.utils_shape_border_circle_gray_bg_white :
                R.drawable.utils_shape_border_circle_bg_red);

        holder.tv_title.setTextColor(mActivity.getResources().getColor(checked == 0 ? R.color.utils_black : R.color.utils_white));
        // The position is captured at bind time and passed unchanged to the host.
        holder.ll_context.setOnClickListener(getItemClick(position));
    }

    private View.OnClickListener getNumClick(final SelectBlock bean) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is refreshed because the expanded flag drives several views in
                // the row.
                bean.setExpand(!bean.isExpand());
                notifyDataSetChanged();
            }
        };
    }

    private void setItemAdapter(RecyclerView rv_item, int position, List<Trouble> selectTroubs) {
        // An empty selection detaches any nested adapter a recycled holder still held.
        if (selectTroubs == null || selectTroubs.size() == 0) {
            rv_item.setAdapter(null);
            return;
        }
        SelectBlockItemAdapter adapter = new SelectBlockItemAdapter(mActivity, selectTroubs, position, this);
        // Two columns, which matches the even/odd padding that SelectBlockItemAdapter applies.
        rv_item.setLayoutManager(new GridNoLayoutManager(mActivity, 2));
        rv_item.setAdapter(adapter);
    }

    @Override
    public void delete(int parentPosition, final String troubName) {
        // parentPosition comes from the nested adapter that was created when the block was bound.
        SelectBlock bean = list.get(parentPosition);
        if (bean == null) return;
        List<Trouble> troubles = bean.getTroubles();
        if (troubles == null || troubles.size() == 0) {
            return;
        }
        // Every trouble whose name equals troubName is emitted. For each match the flag is
        // cleared, the list is refreshed and the host's deleteItem is called, so two troubles with
        // the same name cause two callbacks.
        Flowable.fromIterable(troubles)
                .filter(new Predicate<Trouble>() {
                    @Override
                    public boolean test(Trouble trouble) throws Exception {
                        return trouble.getTrouble().equals(troubName);
                    }
                })
                .compose(MyUtils.<Trouble>applySchedulers())
                .subscribe(new MySubscriber<Trouble>() {
                    @Override
                    protected void next(Trouble trouble) {
                        trouble.setCurrent(false);
                        notifyDataSetChanged();
                        ife.deleteItem();
                    }
                });
    }

    /**
     * The returned listener captures the position at bind time instead of reading the holder's
     * current position.
     */
    private View.OnClickListener getItemClick(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ife.itemClick(position);
            }
        };
    }

    /**
     * Implemented by the host screen to react to block taps and to removals.
     */
    public interface ISelectProjectAdapter {
        void itemClick(int position);

        void deleteItem();
    }

    class HoldView extends RecyclerView.ViewHolder {
        LinearLayout ll_context;
        RelativeLayout rl_checkNum;
        TextView tv_title;
        TextView tv_num;
        CheckBox cb_num;
        RecyclerView rv_item;

        public HoldView(View view) {
            super(view);
            ll_context = view.findViewById(R.id.ll_context);
            rl_checkNum = view.findViewById(R.id.rl_checkNum);
            tv_title = view.findViewById(R.id.tv_title);
            tv_num = view.findViewById(R.id.tv_num);
            cb_num = view.findViewById(R.id.cb_num);
            rv_item = view.findViewById(R.id.rv_item);
        }
    }
}
