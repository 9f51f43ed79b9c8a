/*
 * Shows each Trouble as a checkbox row whose checked state follows the bean's current flag. When
 * the user toggles a box, the new state is written back into that Trouble and the host's
 * checkChange callback runs, so the selection lives in the Trouble objects.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melratra.api.bean.business.repair.Trouble;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class DialogTroubleAdapter extends BaseAdapter<Trouble, DialogTroubleAdapter.HoldView> {

    /**
     * Receives checkChange after every user toggle. It is set once, in the constructor.
     */
    private ISelectBlockActivity ife;

    public DialogTroubleAdapter(Activity mActivity, List<Trouble> list, ISelectBlockActivity ife) {
        super(mActivity, list);
        this.ife = ife;
    }

    public interface ISelectBlockActivity {
        public void checkChange();
    }

    @Override
    public HoldView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bus_item_repair_trouble, parent, false);
        return new HoldView(view);
    }

    @Override
    public void onBindViewHolder(HoldView viewHolder, int position) {
        final Trouble bean = list.get(position);
        viewHolder.cb_trouble.setText(bean.getTrouble());
        // The recycled holder may still carry the listener of a row it showed earlier. Detaching
        // it before setChecked stops the programmatic check from writing into the wrong bean or
        // firing checkChange during binding.
        viewHolder.cb_trouble.setOnCheckedChangeListener(null);
        viewHolder.cb_trouble.setChecked(bean.isCurrent());
        viewHolder.cb_trouble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is updated before the callback runs, so checkChange already sees the
                // new state.
                bean.setCurrent(isChecked);
                ife.checkChange();
            }
        });
    }

    class HoldView extends RecyclerView.ViewHolder {
        CheckBox cb_trouble;

        public HoldView(View view) {
            super(view);
            cb_trouble = (CheckBox) view.findViewById(R.id.cb_trouble);
        }
    }


}
