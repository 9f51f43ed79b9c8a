package com.melratra.ucar.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melratra.ucar.bean.OrderInfoBean;
import com.melratra.ucar.util.JsonUtils;

/**
 * The live orders kept on the phone (table orders: the order code and the order as JSON), as the
 * order socket and the fuel order screen hand them over; a finished order is deleted.
 */
public class DBdao {

    private final SQLiteOpenHelper helper;

    public DBdao(Context context) {
        // The database is version 1 with an empty onUpgrade, so changing the table needs a new
        // version number and upgrade steps.
        helper = new SQLiteOpenHelper(context, "orders.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE orders (orderCode TEXT PRIMARY KEY, content TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insertOrderModel(OrderInfoBean order) {
        ContentValues values = new ContentValues();
        values.put("orderCode", order.getOrderCode());
        values.put("content", JsonUtils.toJson(order));
        // REPLACE means an order whose code is already stored overwrites its row, so each code
        // keeps one row.
        helper.getWritableDatabase().insertWithOnConflict("orders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String orderCode) {
        // An unknown code deletes nothing.
        helper.getWritableDatabase().delete("orders", "orderCode = ?", new String[]{orderCode});
    }
}
