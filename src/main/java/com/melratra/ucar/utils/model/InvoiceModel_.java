/*
 * Final subclass of InvoiceModel keeping a Context; each getInstance_ call returns a new object,
 * and rebind swaps in a context and reruns the empty init_.
 */
package com.melratra.ucar.utils.model;

import android.content.Context;

public final class InvoiceModel_
    extends InvoiceModel
{

    private Context context_;

    private InvoiceModel_(Context context) {
        context_ = context;
        init_();
    }

    public static InvoiceModel_ getInstance_(Context context) {
        return new InvoiceModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
