/*
 * Adds a watcher that cuts whatever follows the second decimal digit after each edit.
 */
package com.melratra.ucar.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to at most two decimals.
 */
public class EditTextUtil {

    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                // Only text with a dot is limited: for "12.345" dot is 2 and 6 - 2 - 1 = 3 digits
                // follow, so index 5 onward is cut, giving "12.34"; the delete fires the watcher
                // again, which then finds two digits and stops.
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }
}
