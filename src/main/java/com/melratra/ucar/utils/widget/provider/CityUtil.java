/*
 * Reads province, city and county rows from the ucar.db SQLite file into Province, City and Area
 * beans. Each public method gets a fresh connection from getSQLiteDatabase, runs a raw query and
 * maps each cursor row to a bean. It then closes the cursor and the connection itself.
 * getLinkageData builds the full three-level tree by running a city query per province and calling
 * getCityArea per city. An empty table or an unmatched id yields an empty list, not null.
 */
package com.melratra.ucar.utils.widget.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melratra.api.bean.user.area.Area;
import com.melratra.api.bean.user.area.City;
import com.melratra.api.bean.user.area.Province;

import java.util.ArrayList;
import java.util.List;

public class CityUtil {
    /**
     * Both table names are concatenated straight into the SQL text. They are public and non-final,
     * so reassigning one changes every query below.
     */
    public static String provinceTable = "province";
    public static String cityTable = "position";

    /**
     * DBManager's openDataBase and closeDatabase run before the file is opened by its path, so
     * whatever they do to DB_PATH happens first. The returned connection belongs to the caller,
     * who must close it.
     */
    private static SQLiteDatabase getSQLiteDatabase(Context mContext) {
        DBManager dbm = new DBManager(mContext);
        dbm.openDataBase();
        dbm.closeDatabase();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH
                + "/" + "ucar.db", null);
        return db;
    }

    public static List<Province> getCurrentProvinceNames(Context mContext) {
        List<Province> plist = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = getSQLiteDatabase(mContext);
        cursor = db.rawQuery("select * from " + provinceTable, null);
        while (cursor.moveToNext()) {
            Province modle = new Province();
            modle.setProvince_id(cursor.getInt(cursor
                    .getColumnIndex("province_id")));
            modle.setProvince_name(cursor.getString(cursor
                    .getColumnIndex("province_name")));
            plist.add(modle);
        }
        cursor.close();
        db.close();
        return plist;
    }

    public static List<City> getCurrentCityNames(Context mContext,
                                                        String provinceId) {
        List<City> plist = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = getSQLiteDatabase(mContext);
        // provinceId is bound as a parameter rather than concatenated. String.valueOf turns a null
        // id into the text "null", not SQL NULL.
        cursor = db.rawQuery("select * from " + cityTable
                + " where province_id=?", new String[]{String.valueOf(provinceId)});
        while (cursor.moveToNext()) {
            City modle = new City();
            modle.setCity_id(cursor.getString(cursor
                    .getColumnIndex("city_id")));
            modle.setCity_name(cursor.getString(cursor
                    .getColumnIndex("city_name")));
            plist.add(modle);
        }
        cursor.close();
        db.close();
        return plist;
    }

    public static List<Area> getCityArea(Context mContext,
                                                String cityId) {
        List<Area> plist = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = getSQLiteDatabase(mContext);
        // County rows come from the same position table as cities, selected by city_id. Each row
        // supplies county_id and county_name.
        cursor = db.rawQuery("select * from " + cityTable
                + " where city_id = ?", new String[]{String.valueOf(cityId)});
        while (cursor.moveToNext()) {
            Area modle = new Area();
            modle.setCounty_id(cursor.getString(cursor.getColumnIndex("county_id")));
            modle.setCounty_name(cursor.getString(cursor.getColumnIndex("county_name")));
            plist.add(modle);
        }
        cursor.close();
        db.close();
        return plist;
    }

    public static List<Province> getLinkageData(Context mContext) {
        List<Province> plist = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = getSQLiteDatabase(mContext);
        cursor = db.rawQuery("select * from " + provinceTable, null);
        while (cursor.moveToNext()) {
            Province modle = new Province();
            // The id is kept in a local so it can be concatenated into the nested city query.
            // Being an int, it contributes only digits to the SQL.
            int province_id = cursor.getInt(cursor
                    .getColumnIndex("province_id"));
            modle.setProvince_id(cursor.getInt(cursor
                    .getColumnIndex("province_id")));
            modle.setProvince_name(cursor.getString(cursor
                    .getColumnIndex("province_name")));
            List<City> citylist = new ArrayList<>();
            // The nested cursor runs on the same connection while the outer province cursor is
            // still open. It is closed before the next province is read.
            Cursor cityCursor = db.rawQuery("select * from " + cityTable
                    + " where province_id=" + province_id, null);

            while (cityCursor.moveToNext()) {
                City citymodle = new City();
                citymodle.setCity_id(cityCursor.getString(cityCursor
                        .getColumnIndex("city_id")));
                citymodle.setCity_name(cityCursor.getString(cityCursor
                        .getColumnIndex("city_name")));
                // Each city costs one extra connection, because getCityArea opens and closes its
                // own database and leaves db here untouched.
                citymodle.setCounties(getCityArea(mContext,
                        cityCursor.getString(cityCursor.getColumnIndex("city_id"))));
                citylist.add(citymodle);
            }
            cityCursor.close();

            modle.setCitys(citylist);
            plist.add(modle);
        }
        cursor.close();
        db.close();
        return plist;
    }
}
