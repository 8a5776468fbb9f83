/*
 * Tests the search tab of MainActivity. A blank term only toasts. A matching term fills the result
 * list, and an unmatched term toasts. Clearing the box hides the results and shows history tags,
 * and tapping a tag reruns its search. The test then destroys the activity and checks that a new
 * MainActivity shows the saved terms in order. search types a term and sends an Enter press.
 */
package com.example.qianghe.medicalby;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.example.qianghe.medicalby.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    @Test
    public void searchListsMatchesAndKeepsItsHistory() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.rb_search);
        // No history label is shown before any search has run.
        assertFalse(main.findViewById(R.id.tv_label_history).isShown());
        ListView results = main.findViewById(R.id.lv_record);

        // Two spaces are not empty, so Enter is sent. The fragment still treats the term as blank
        // and asks for a keyword.
        search(main, "  ");
        assertEquals("请输入您要查询的关键字", ShadowToast.getTextOfLatestToast());

        search(main, "第12题");
        assertTrue(results.isShown());
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(((TextView) row.findViewById(R.id.tv_question)).getText().toString().startsWith("第12题（样题）"));

        search(main, "没有这道题");
        assertEquals("未找到相关内容", ShadowToast.getTextOfLatestToast());

        // No Enter is sent here: setting empty text alone hides the results and shows the history,
        // so the fragment reacts to text changes.
        search(main, "");
        assertFalse(results.isShown());
        assertTrue(main.findViewById(R.id.llt_search_history).isShown());
        // The two tags are 第12题 and the unmatched term; the blank term is not kept. Tag 0 reruns
        // the 第12题 search, giving one row again.
        assertEquals(2, tags(main).getChildCount());
        tags(main).getChildAt(0).performClick();
        assertTrue(results.isShown());
        assertEquals(1, results.getAdapter().getCount());

        // the history is saved when the fragment detaches and shown by the next one
        controller.pause().stop().destroy();
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        click(again, R.id.rb_search);
        assertTrue(again.findViewById(R.id.tv_label_history).isShown());
        ViewGroup tags = tags(again);
        assertEquals(2, tags.getChildCount());
        assertEquals("第12题", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("没有这道题", ((TextView) tags.getChildAt(1)).getText().toString());
    }

    /** Types {@code term} into the search box and presses Enter, unless the term is empty. */
    private static void search(MainActivity main, String term) {
        EditText box = main.findViewById(R.id.et_search);
        box.setText(term);
        if (!term.isEmpty()) {
            // Enter goes as a down then up pair, as from a real key press.
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
        Screens.idle();
    }

    private static ViewGroup tags(MainActivity main) {
        return main.findViewById(R.id.id_flowlayout);
    }
}
