package com.melratra.ucar.utils.widget.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melratra.ucar.utils.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Keeps the city database ucar.db in DB_PATH, building it on first use from the area list
 * shipped as raw resource utils_city: its lines of two fields are provinces (province_id,
 * province_name), those of five are counties (province_id, city_id, city_name, county_id,
 * county_name), which go to CityUtil's province and position tables.
 */
public class DBManager {
    private static final String DB_NAME = "ucar.db";
    /** Folder of ucar.db; set by the constructor. */
    public static String DB_PATH;

    private final Context mContext;
    private SQLiteDatabase database;

    public DBManager(Context context) {
        // The application context is kept, so the manager does not hold on to an Activity.
        mContext = context.getApplicationContext();
        DB_PATH = mContext.getDatabasePath(DB_NAME).getParent();
    }

    /** Opens ucar.db, building it first if it is not there yet. */
    public void openDataBase() {
        File file = new File(DB_PATH, DB_NAME);
        if (!file.exists()) {
            // Built under another name and renamed when complete, so a half-built file is never
            // taken for the database.
            File tmp = new File(DB_PATH, DB_NAME + ".tmp");
            tmp.getParentFile().mkdirs();
            // A file left by an interrupted build is dropped; otherwise the create table
            // statements would meet tables already there.
            tmp.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(tmp, null);
            try {
                build(db);
            } catch (IOException e) {
                // If the list cannot be read, the temp file stays behind and is deleted by the
                // next attempt.
                throw new IllegalStateException("city list unreadable", e);
            } finally {
                // Closed before the rename, so the file is complete on disk when it takes the real
                // name.
                db.close();
            }
            tmp.renameTo(file);
        }
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    private void build(SQLiteDatabase db) throws IOException {
        db.execSQL("create table " + CityUtil.provinceTable + " (province_id integer, province_name text)");
        db.execSQL("create table " + CityUtil.cityTable + " (province_id integer, city_id text, city_name text,"
                + " county_id text, county_name text)");
        // All inserts go in one transaction, so an exception while reading rolls every row back.
        db.beginTransaction();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                mContext.getResources().openRawResource(R.raw.utils_city), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // Comment lines and blank lines are skipped.
                if (line.startsWith("#") || line.isEmpty()) {
                    continue;
                }
                // Tab-separated fields. Two fields make a province; any other count is read as a
                // county and must have five.
                String[] f = line.split("\t");
                ContentValues v = new ContentValues();
                // province_id is stored as an integer; the other ids stay text, as written.
                v.put("province_id", Integer.parseInt(f[0]));
                if (f.length == 2) {
                    v.put("province_name", f[1]);
                    db.insert(CityUtil.provinceTable, null, v);
                } else {
                    v.put("city_id", f[1]);
                    v.put("city_name", f[2]);
                    v.put("county_id", f[3]);
                    v.put("county_name", f[4]);
                    db.insert(CityUtil.cityTable, null, v);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
