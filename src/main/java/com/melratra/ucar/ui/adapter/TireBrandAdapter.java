package com.melratra.ucar.ui.adapter;

import android.content.Context;

import com.melratra.ucar.bean.Brand;

import java.util.List;

/**
 * The tyre brands to choose from (one at a time).
 */
public class TireBrandAdapter extends TireChoiceAdapter<Brand> {

    public TireBrandAdapter(Context context, List<Brand> list) {
        super(context, list);
    }

    @Override
    String name(Brand brand) {
        return brand.getName();
    }

    /**
     * A brand whose own check flag is set draws as chosen, whatever position setCheckItem picked.
     */
    @Override
    boolean checked(Brand brand) {
        return brand.isCheck();
    }
}
