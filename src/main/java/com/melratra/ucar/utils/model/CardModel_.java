/*
 * Final subclass of CardModel with a stored Context; getInstance_ creates a new object each call,
 * and rebind replaces the context and reruns the empty init_.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class CardModel_
    extends CardModel
{

    private Context context_;

    private CardModel_(Context context) {
        context_ = context;
        init_();
    }

    public static CardModel_ getInstance_(Context context) {
        return new CardModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
