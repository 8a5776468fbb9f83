/*
 * Tests the settings tab, each on its own MainActivity built by settings(). Clearing the cache
 * shows a progress dialog that a background thread closes. The first run shows no toast, and a
 * second run toasts that there is nothing to clean. Feedback refuses an empty submit and finishes
 * once text is entered. About opens, and its back button finishes it.
 */
package com.example.qianghe.medicalby;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.qianghe.medicalby.Screens.click;
import static com.example.qianghe.medicalby.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void clearingTheCacheRunsOnceThenHasNothingToClean() throws InterruptedException {
        MainActivity main = settings();
        click(main, R.id.tab_layout_clear_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.tasks_view).isShown());
        waitUntilClosed(dialog);
        // The first clean shows no toast at all, so the nothing-to-clean toast comes only from the
        // second run.
        assertEquals(0, ShadowToast.shownToastCount());

        click(main, R.id.tab_layout_clear_cache);
        waitUntilClosed(ShadowDialog.getLatestDialog());
        // By the second run the cache is already empty, so this toast appears after the dialog
        // closes.
        assertEquals("没有可清理的垃圾...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsTextBeforeItCloses() {
        MainActivity main = settings();
        click(main, R.id.tab_layout_proposal);
        ProposalActivity proposal = next(main, ProposalActivity.class);
        click(proposal, R.id.bt_confirm);
        assertEquals("请输入内容后，再提交", ShadowToast.getTextOfLatestToast());
        // An empty submit only toasts; the screen stays open.
        assertFalse(proposal.isFinishing());

        ((TextView) proposal.findViewById(R.id.et_content)).setText("题目很好");
        click(proposal, R.id.bt_confirm);
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(proposal.isFinishing());
    }

    @Test
    public void aboutUsOpensAndGoesBack() {
        MainActivity main = settings();
        click(main, R.id.tab_layout_about);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertFalse(about.isFinishing());
        // The back button finishes About.
        click(about, R.id.btn_back);
        assertTrue(about.isFinishing());
    }

    private static MainActivity settings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tapping rb_settings switches MainActivity to the settings tab.
        click(main, R.id.rb_settings);
        return main;
    }

    /** The dialog is closed by the cleaning thread, which takes about ten seconds. */
    private static void waitUntilClosed(Dialog dialog) throws InterruptedException {
        // The wait is in real time because another thread closes the dialog. Each round sleeps 100
        // ms, then idles the main looper so a dismissal posted to it runs. The 30-second deadline
        // allows about 300 rounds before the final assert fails.
        long deadline = System.currentTimeMillis() + 30_000;
        while (dialog.isShowing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            Screens.idle();
        }
        assertFalse(dialog.isShowing());
    }
}
