/*
 * Checks the main screen. Each of the three tabs shows its own fragment and keeps typed text
 * across switches and a recreate. The home tab shows the three books with 100 questions each.
 * Sign-in counts at most once in 24 hours, and is kept in the SharedPreferences file sign_pref
 * under sign_count and time_stamp.
 */
package com.example.qianghe.medicalby;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.example.qianghe.medicalby.Screens.click;
import static com.example.qianghe.medicalby.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirFragmentsAndKeepTheirState() {
        // The controller is kept so that the activity can be recreated later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(main.findViewById(R.id.rl_sign_in).isShown());

        click(main, R.id.rb_search);
        assertTrue(main.findViewById(R.id.et_search).isShown());
        // Showing one tab hides the views of the others.
        assertFalse(main.findViewById(R.id.rl_sign_in).isShown());
        ((TextView) main.findViewById(R.id.et_search)).setText("第12题");

        click(main, R.id.rb_settings);
        assertTrue(main.findViewById(R.id.tab_layout_about).isShown());
        assertFalse(main.findViewById(R.id.et_search).isShown());

        click(main, R.id.rb_home);
        assertTrue(main.findViewById(R.id.rl_sign_in).isShown());
        click(main, R.id.rb_search);
        // Text typed into search survives switching to the other tabs and back.
        assertEquals("第12题", text(main, R.id.et_search));

        // turned: the restored fragments stay, none is added over them, and Search still shows
        main = controller.recreate().get();
        Screens.idle();
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.findViewById(R.id.et_search).isShown());
        assertFalse(main.findViewById(R.id.rl_sign_in).isShown());
        // The typed text survives the recreate as well.
        assertEquals("第12题", text(main, R.id.et_search));
        // Home still switches back after the recreate, hiding search.
        click(main, R.id.rb_home);
        assertTrue(main.findViewById(R.id.rl_sign_in).isShown());
        assertFalse(main.findViewById(R.id.et_search).isShown());
    }

    @Test
    public void homeShowsTheThreeBooks() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Screens.BOOK_ONE, text(main, R.id.title_1));
        assertEquals(Screens.BOOK_TWO, text(main, R.id.title_2));
        assertEquals(Screens.BOOK_THREE, text(main, R.id.title_3));
        assertEquals("100", text(main, R.id.title_count_1));
        assertEquals("100", text(main, R.id.title_count_2));
        assertEquals("100", text(main, R.id.title_count_3));
    }

    @Test
    public void signInCountsOnceInTwentyFourHours() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.rl_sign_in);
        // The first tap signs in and the dialog shows the count 1; image_close dismisses the
        // dialog.
        assertEquals("1", signedCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.image_close).performClick();
        Screens.idle();
        assertFalse(dialog.isShowing());

        click(main, R.id.rl_sign_in);
        // A second tap within the same 24 hours shows the dialog again with the count unchanged.
        assertEquals("1", signedCount());

        SharedPreferences pref = main.getSharedPreferences("sign_pref", 0);
        // 25 hours back is 90,000,000 ms, which is past the 24-hour window.
        long aDayAndAnHourAgo = System.currentTimeMillis() - 25 * 3600 * 1000L;
        // commit writes synchronously, so the next tap reads the back-dated stamp.
        pref.edit().putLong("time_stamp", aDayAndAnHourAgo).commit();
        click(main, R.id.rl_sign_in);
        assertEquals("2", signedCount());
        assertEquals(2, pref.getLong("sign_count", 0));
        // The count is stored as 2, and the stamp moves forward from the back-dated value.
        assertTrue(pref.getLong("time_stamp", 0) > aDayAndAnHourAgo);
    }

    private static String signedCount() {
        // Reads the latest dialog and requires it to be showing before taking its count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_counts)).getText().toString();
    }
}
