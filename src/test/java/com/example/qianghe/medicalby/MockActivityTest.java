/*
 * Robolectric tests for the mock exam and achievement screens, each started from a fresh
 * MainActivity. The first test runs one exam from start to finish: the timer, two answers,
 * collecting a question, the answer card popup, the back dialog, submitting, and the result
 * screen. The second test deletes a question row first, then checks that a failed load keeps the
 * exam on the question before it. The third test fills the result table and checks the achievement
 * rings. All three share the app's SQLite database through DBHelper and use the Screens helpers
 * for taps and screen handoff.
 */
package com.example.qianghe.medicalby;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qianghe.medicalby.sqlite.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.example.qianghe.medicalby.Screens.click;
import static com.example.qianghe.medicalby.Screens.column;
import static com.example.qianghe.medicalby.Screens.next;
import static com.example.qianghe.medicalby.Screens.open;
import static com.example.qianghe.medicalby.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MockActivityTest {

    @Test
    public void aMockExamIsTimedAskedAndStored() {
        MockActivity mock = open(R.id.rl_my_mocks, MockActivity.class);
        // Before any exam is stored, the mark field shows the no-score text.
        assertEquals("暂无成绩", text(mock, R.id.tv_mark));
        click(mock, R.id.bt_examination);
        TestActivity exam = next(mock, TestActivity.class);
        // The exam opens on question 4800, read back through ExerciseActivityTest.mid.
        assertEquals(4800, ExerciseActivityTest.mid(exam));
        // The host never shows the window, so the test tells the timer that it is seen.
        exam.findViewById(R.id.timer).dispatchWindowVisibilityChanged(View.VISIBLE);
        // Idling the main looper for five seconds advances the timer in virtual time. The pattern
        // accepts 00:04 or 00:05, so the check does not depend on where the first tick lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(text(exam, R.id.timer).matches("00:0[4-5]"));

        click(exam, R.id.rb_a); // right: mid 4800's key is A
        click(exam, R.id.bt_nextone);
        assertEquals(4801, ExerciseActivityTest.mid(exam));
        click(exam, R.id.rb_a); // wrong: mid 4801's key is B
        // The wrong answer is written to the question's row at once: its sid column now reads 2.
        assertEquals(2, column("sid", 4801));
        // The counter label reads 2/100 once the exam is on its second question of 100.
        assertEquals("2/100", text(exam, R.id.tv_right_or_wrong));

        click(exam, R.id.llt_collect);
        assertEquals("恭喜你!...收藏成功", ShadowToast.getTextOfLatestToast());
        // Collecting sets mstatus to 2 for 4801 and switches the icon. The second tap writes
        // nothing and only shows the already-collected toast.
        assertEquals(2, column("mstatus", 4801));
        assertEquals(R.mipmap.choice_shoucang, ExerciseActivityTest.collectIcon(exam));
        click(exam, R.id.llt_collect);
        assertEquals("你已经收藏了这道题，请不要重复操作", ShadowToast.getTextOfLatestToast());

        click(exam, R.id.tv_right_or_wrong);
        // Tapping the counter opens the answer card as a popup window, fetched through the
        // application's shadow.
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup cells = card.findViewById(R.id.id_flowlayout);
        // The card has one cell per question. Cell 0 carries the right icon and cell 1 the wrong
        // icon. The right and wrong counts are 1 and 1, so unanswered questions are counted in
        // neither.
        assertEquals(100, cells.getChildCount());
        assertEquals(R.mipmap.answer_card_dui2, shadowOf(cells.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.answer_card_cuo2, shadowOf(cells.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals("1", ((TextView) card.findViewById(R.id.tx_right_count)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_wrong_count)).getText().toString());

        click(exam, R.id.btn_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您正在模拟测试中，返回将中断测试，影响测试结果，是否中断？", tip(ask));
        // bt_continue keeps the exam running: after idling, the dialog is gone and the activity is
        // not finishing.
        ask.findViewById(R.id.bt_continue).performClick();
        Screens.idle();
        assertFalse(ask.isShowing());
        assertFalse(exam.isFinishing());

        click(exam, R.id.rl_checked);
        Dialog submit = ShadowDialog.getLatestDialog();
        // 98 unanswered is 100 questions minus the 2 answered.
        assertEquals("您还有98道题未作答，确定要提交吗？", tip(submit));
        // bt_leave submits the exam: the exam finishes and starts MockActivity, which shows the
        // result.
        submit.findViewById(R.id.bt_leave).performClick();
        Screens.idle();
        assertTrue(exam.isFinishing());

        MockActivity result = next(exam, MockActivity.class);
        // The score of 1 comes from the single right answer. The 99 wrong are the one wrong answer
        // plus the 98 left unanswered.
        assertEquals("1分", text(result, R.id.tv_mark));
        assertEquals("1题", text(result, R.id.tv_right_count));
        assertEquals("99题", text(result, R.id.tv_wrong_count));
        assertEquals("100题", text(result, R.id.tv_count));
        // The elapsed time shown equals the text left on the finished exam's timer.
        assertEquals("累计用时 " + text(exam, R.id.timer), text(result, R.id.tx_time));
    }

    @Test
    public void aMissingQuestionKeepsTheExamOnTheOneBefore() {
        // Deleting row 4801 before the exam starts makes the move past 4800 fail to load.
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        db.delete("_leaflevel_old_20190513", "mid = ?", new String[]{"4801"});
        db.close();
        MockActivity mock = open(R.id.rl_my_mocks, MockActivity.class);
        click(mock, R.id.bt_examination);
        TestActivity exam = next(mock, TestActivity.class);
        // A wrong answer on 4800 locks its options, shown by rb_a being disabled. Because the
        // failed move leaves the exam on 4800, collecting marks 4800's row.
        click(exam, R.id.rb_b); // wrong: mid 4800's key is A
        click(exam, R.id.bt_nextone);
        assertEquals("试题读取失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(4800, ExerciseActivityTest.mid(exam));
        assertFalse(exam.findViewById(R.id.rb_a).isEnabled());
        click(exam, R.id.llt_collect);
        assertEquals(2, column("mstatus", 4800));
    }

    @Test
    public void achievementsShowTheNineNewestScoresOldestFirst() {
        // With no stored results, the tip layout shows and the record layout is hidden.
        AchievementActivity none = open(R.id.iv_achievement_review, AchievementActivity.class);
        assertTrue(none.findViewById(R.id.layout_tip).isShown());
        assertFalse(none.findViewById(R.id.llt_parent_record).isShown());

        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        // Ten results are inserted with right counts 1 to 10, in that order, each out of 100.
        for (int right = 1; right <= 10; right++) {
            ContentValues values = new ContentValues();
            values.put("examName", "中医执业医师");
            values.put("examRight", right);
            values.put("examWrong", 100 - right);
            values.put("examTotal", 100);
            values.put("examTime", "00:10");
            db.insert("examresult", null, values);
        }
        db.close();

        AchievementActivity achievement = open(R.id.iv_achievement_review, AchievementActivity.class);
        assertFalse(achievement.findViewById(R.id.layout_tip).isShown());
        ViewGroup rings = achievement.findViewById(R.id.id_flowlayout);
        // Only nine rings are shown. Ring 0 is labelled 第1次 and draws 2; ring 8 draws 10. So the
        // oldest result, right = 1, is dropped, and the rest are shown oldest first, numbered from
        // 1.
        assertEquals(9, rings.getChildCount());
        assertEquals("第1次", ((TextView) rings.getChildAt(0).findViewById(R.id.tv_times)).getText().toString());
        assertEquals("2", drawnNumber(rings.getChildAt(0).findViewById(R.id.tasks_view)));
        assertEquals("第9次", ((TextView) rings.getChildAt(8).findViewById(R.id.tv_times)).getText().toString());
        assertEquals("10", drawnNumber(rings.getChildAt(8).findViewById(R.id.tasks_view)));
    }

    /**
     * Fails unless the dialog is showing, then returns its tip text.
     */
    private static String tip(Dialog dialog) {
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString();
    }

    /** The number that a progress ring draws in its middle. */
    private static String drawnNumber(View ring) {
        // A view that was never laid out has zero size, so the ring is measured and laid out at a
        // fixed 100 by 100 before drawing. Robolectric's canvas shadow records the text calls, and
        // event 0 is the first text drawn.
        ring.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }
}
