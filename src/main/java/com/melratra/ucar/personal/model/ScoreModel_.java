/*
 * Subclass of ScoreModel that stores a Context; getInstance_ returns a new object on every call,
 * and rebind swaps the stored Context and runs the empty init_ again.
 */
package com.melratra.ucar.personal.model;

import android.content.Context;

public final class ScoreModel_ extends ScoreModel {
    private Context context_;

    private ScoreModel_(Context context) {
        context_ = context;
        init_();
    }

    public static ScoreModel_ getInstance_(Context context) {
        return new ScoreModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
