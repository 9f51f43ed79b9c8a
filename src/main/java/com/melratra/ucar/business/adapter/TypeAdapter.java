/*
 * Lists recent tyre sizes as tag rows. A tap packs the shared address and tyre parameters,
 * together with the tapped size, into a Bundle, opens the offer list with it and closes the
 * current screen.
 */
package com.melratra.ucar.business.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.business.tire.LoadtireparameterBean;
import com.melratra.api.bean.business.tire.TireModel;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.ui.buyTire.BuyTireListActivity_;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseListAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.List;

/**
 * The tyre sizes chosen lately, as tags; a tap opens the tyre offers of that size, with the tyre
 * parameters already loaded, in place of the size picker.
 */
public class TypeAdapter extends BaseListAdapter<TireModel> {
    private final Activity mActivity;
    /**
     * dataBody and address go unchanged into every tap's Bundle, so all tags share the same ones.
     */
    private final LoadtireparameterBean dataBody;
    private final MyAddress address;

    public TypeAdapter(Activity activity, List<TireModel> list, LoadtireparameterBean dataBody, MyAddress address) {
        super(activity, list);
        this.mActivity = activity;
        this.dataBody = dataBody;
        this.address = address;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused as the list scrolls, so the text and the tap listener are set again on
        // each bind.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.utils_item_tag, parent, false);
        }
        // Final so the listener keeps the size this row shows now; a reused row gets a new
        // listener with its new size.
        final TireModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_tag)).setText(model.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.throttleFirst(v);
                Bundle bundle = new Bundle();
                // Each value must be Parcelable to go into the Bundle, and the opened screen finds
                // it by these key names.
                bundle.putParcelable("address", address);
                bundle.putParcelable("model", model);
                bundle.putParcelable("dataBody", dataBody);
                MyUtils.openActivity(mActivity, BuyTireListActivity_.class, bundle);
                // Finishing after opening means Back from the offer list skips this size picker.
                mActivity.finish();
            }
        });
        return convertView;
    }
}
