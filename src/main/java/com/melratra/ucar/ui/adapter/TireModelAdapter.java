package com.melratra.ucar.ui.adapter;

import android.content.Context;

import com.melratra.ucar.bean.Model;

import java.util.List;

/**
 * The tyre models to choose from (one at a time).
 */
public class TireModelAdapter extends TireChoiceAdapter<Model> {

    public TireModelAdapter(Context context, List<Model> list) {
        super(context, list);
    }

    @Override
    String name(Model model) {
        return model.getName();
    }

    /**
     * A model with its own check flag set is drawn as chosen besides the setCheckItem position.
     */
    @Override
    boolean checked(Model model) {
        return model.isCheck();
    }
}
