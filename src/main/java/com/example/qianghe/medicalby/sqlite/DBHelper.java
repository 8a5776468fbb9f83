package com.example.qianghe.medicalby.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The question database. The application hands it its Context; when the file is first made, the
 * schema and rows come from the asset script medical.sql. Callers close the database after each
 * query, and SQLiteOpenHelper opens it again on the next call.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "medical.db";
    private static final String DB_SCRIPT = "medical.sql";
    private static final int DB_VERSION = 1;

    private static DBHelper instance = null;
    private final Context context;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static void init(Context context) {
        instance = new DBHelper(context.getApplicationContext());
    }

    public static DBHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement of the script ends with ";" at the end of a line.
        for (String statement : readScript().split(";\\s*\n")) {
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private String readScript() {
        try (InputStream in = context.getAssets().open(DB_SCRIPT)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DB_SCRIPT, e);
        }
    }
}
