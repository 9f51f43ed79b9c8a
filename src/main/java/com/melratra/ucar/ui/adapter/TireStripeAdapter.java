package com.melratra.ucar.ui.adapter;

import android.content.Context;

import com.melratra.ucar.bean.Stripe;

import java.util.List;

/**
 * The tyre stripes to choose from (one at a time).
 */
public class TireStripeAdapter extends TireChoiceAdapter<Stripe> {

    public TireStripeAdapter(Context context, List<Stripe> list) {
        super(context, list);
    }

    @Override
    String name(Stripe stripe) {
        return stripe.getName();
    }

    /**
     * A stripe with its check flag set shows as chosen alongside any position given to
     * setCheckItem.
     */
    @Override
    boolean checked(Stripe stripe) {
        return stripe.isCheck();
    }
}
