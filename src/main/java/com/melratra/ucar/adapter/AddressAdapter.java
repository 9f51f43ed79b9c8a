package com.melratra.ucar.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melratra.ucar.adapter.view.AddressAdapterView;
import com.melratra.ucar.adapter.view.AddressAdapterView_;
import com.melratra.ucar.utils.adapter.RecyclerViewAdapterBase;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * The places a POI search found, one row each, showing the address a tap on the row makes the
 * user's position.
 */
@EBean
public class AddressAdapter extends RecyclerViewAdapterBase<PoiInfo, AddressAdapterView> {

    @RootContext
    Context context;

    @Override
    protected AddressAdapterView onCreateItemView(ViewGroup parent, int viewType) {
        // AddressAdapterView_ is the generated subclass, and build makes it with the root context.
        return AddressAdapterView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<AddressAdapterView> holder, int position) {
        // Only the POI's address is shown. Its name and location are not passed to the row.
        holder.getView().bind(items.get(position).address);
    }
}
