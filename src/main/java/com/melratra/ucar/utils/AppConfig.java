package com.melratra.ucar.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * App settings kept between runs; AndroidAnnotations makes AppConfig_ with one field accessor
 * per method.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface AppConfig {

    /**
     * Ads from the last advert list, as a JSON array of AdvertListResponse.
     */
    String ad();

    /**
     * Home page icons from the last typesetting answer, as JSON.
     */
    String icons();

    /**
     * Tyre models last chosen on the tyre type screen, as a JSON array.
     */
    String selectTireModelList();

    /**
     * Image shown when an accident is reported, from the typesetting answer.
     */
    String accidentImagePath();

    /**
     * The day that image was last shown, as yyyyMMdd; 0 means never.
     */
    @DefaultInt(0)
    int accidentImageTime();

    /**
     * An unread message is waiting (the home page shows a dot).
     */
    @DefaultBoolean(false)
    boolean hasMsg();

    /**
     * The loan entry was opened once, so its dot is no longer shown.
     */
    @DefaultBoolean(false)
    boolean loanDot();

    /**
     * The refuel guide was dismissed for good.
     */
    @DefaultBoolean(false)
    boolean oilGuide();
}
