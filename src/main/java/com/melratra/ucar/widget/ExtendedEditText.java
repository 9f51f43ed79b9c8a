package com.melratra.ucar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The order screens' amount field: an edit text (its callers use only EditText's members).
 */
public class ExtendedEditText extends EditText {

    public ExtendedEditText(Context context) {
        super(context);
    }

    /**
     * XML inflation uses this two-argument constructor; the one above serves creation in code.
     */
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
