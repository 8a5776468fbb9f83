/*
 * Static helpers shared by the screen tests. click taps a view, then idles the main looper so work
 * posted by the tap, such as dialogs, toasts or started screens, has run before the test checks.
 * open starts MainActivity and taps one entry; next takes the intent recorded for that tap and
 * builds the target activity with it, so its extras reach the new screen. column and setQuestion
 * read and write one question row by mid through DBHelper, closing the database after each use.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.example.qianghe.medicalby.sqlite.DBHelper;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user does: taps, then the screen that the tap started.
 */
final class Screens {
    static final String BOOK_ONE = "中药执业药师-中医学专业知识(一)";
    static final String BOOK_TWO = "中药执业药师-中医学专业知识(二)";
    static final String BOOK_THREE = "中药执业药师-中医学综合知识与技能";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Home's entry {@code id}, tapped on a newly started MainActivity, and the screen it opens. */
    static <T extends Activity> T open(int id, Class<T> type) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, id);
        return next(main, type);
    }

    /** The screen that {@code from} started last, started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. If nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start, resume and visible, as the system
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int color(Activity activity, int colorId) {
        return activity.getResources().getColor(colorId);
    }

    /**
     * The column name is pasted into the SQL and only mid is bound. The first row's value is read
     * as an int, and with no matching row getInt throws.
     */
    static int column(String column, int mid) {
        SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
        try (Cursor cursor = db.rawQuery("select " + column + " from _leaflevel_old_20190513 where mid = ?",
                new String[]{Integer.toString(mid)})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }

    static void setQuestion(int mid, String column, Object value) {
        ContentValues values = new ContentValues();
        // The value is stored in its toString form, so callers can pass any type.
        values.put(column, value.toString());
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        db.update("_leaflevel_old_20190513", values, "mid = ?", new String[]{Integer.toString(mid)});
        db.close();
    }

    private Screens() {
    }
}
