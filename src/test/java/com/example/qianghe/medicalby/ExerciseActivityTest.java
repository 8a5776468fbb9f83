/*
 * Drives the practice screen. It covers which question each entry opens on, how a choice marks the
 * key and the chosen option, and what next does with and without an answer. It also covers random
 * drawing without repeats, collecting, the answer card popup with its wrapping FlowLayout, and how
 * odd keys and short stems are handled. Sample stems read "第N题（样题）...", so the mid on screen is
 * read back from the stem, and results are checked in the sid and mstatus columns.
 */
package com.example.qianghe.medicalby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static com.example.qianghe.medicalby.Screens.click;
import static com.example.qianghe.medicalby.Screens.color;
import static com.example.qianghe.medicalby.Screens.column;
import static com.example.qianghe.medicalby.Screens.next;
import static com.example.qianghe.medicalby.Screens.open;
import static com.example.qianghe.medicalby.Screens.setQuestion;
import static com.example.qianghe.medicalby.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {

    @Test
    public void eachEntryOpensOnItsFirstQuestion() {
        int[] entries = {R.id.iv_order_exercise, R.id.iv_frequent_exercise, R.id.llt_title_1, R.id.llt_title_2, R.id.llt_title_3};
        String[] titles = {"顺序练习", "高频考题", "基础练习", "基础练习", "基础练习"};
        // Order practice starts at mid 100 and frequent questions at 4300; the three book entries
        // start at 1, 2100 and 4200.
        int[] firstMids = {100, 4300, 1, 2100, 4200};
        for (int i = 0; i < entries.length; i++) {
            ExerciseActivity exercise = open(entries[i], ExerciseActivity.class);
            assertEquals(titles[i], text(exercise, R.id.tv_title));
            assertEquals(firstMids[i], mid(exercise));
            // Option A shows as stored in the stem, letter included.
            assertEquals("A. 选项甲", text(exercise, R.id.rb_a));
        }
        ExerciseActivity random = open(R.id.iv_random_exercise, ExerciseActivity.class);
        assertEquals("随机练习", text(random, R.id.tv_title));
        // Random practice draws from mids 2200 to 2299 here.
        assertTrue(mid(random) >= 2200 && mid(random) <= 2299);
    }

    @Test
    public void aChoiceShowsTheKeyAndNextLoadsTheFollowingQuestion() {
        ExerciseActivity exercise = open(R.id.iv_order_exercise, ExerciseActivity.class);
        click(exercise, R.id.bt_nextone);
        // Next with no choice only shows a toast and stays on the same question.
        assertEquals("未作答，请作答后进入下一题", ShadowToast.getTextOfLatestToast());
        assertEquals(100, mid(exercise));

        // mid 100's key is A; B is a wrong choice and is kept as a wrong question.
        click(exercise, R.id.rb_b);
        // After a choice, the key turns the right colour and the wrong choice the wrong colour;
        // the other options are disabled.
        assertEquals(color(exercise, R.color.text_right), choice(exercise, R.id.rb_a).getCurrentTextColor());
        assertEquals(color(exercise, R.color.text_wrong), choice(exercise, R.id.rb_b).getCurrentTextColor());
        assertFalse(choice(exercise, R.id.rb_c).isEnabled());
        assertEquals("A", text(exercise, R.id.tv_answer));
        assertEquals("样题解析：第100题的正确选项是 A。", text(exercise, R.id.tv_analy));
        // The counter reads 1/100 after the first answer and 2/100 after the second.
        assertEquals("1/100", text(exercise, R.id.tv_right_or_wrong));
        assertEquals(2, column("sid", 100));

        click(exercise, R.id.bt_nextone);
        assertEquals(101, mid(exercise));
        // Next resets the options: they are enabled and unchecked, and the key text is emptied.
        assertTrue(choice(exercise, R.id.rb_b).isEnabled());
        assertFalse(choice(exercise, R.id.rb_b).isChecked());
        assertEquals("", text(exercise, R.id.tv_answer));
        // the right choice keeps sid as it was
        click(exercise, R.id.rb_b);
        assertEquals(0, column("sid", 101));
        assertEquals("2/100", text(exercise, R.id.tv_right_or_wrong));

        click(exercise, R.id.btn_back);
        next(exercise, MainActivity.class);
        // Back starts MainActivity and finishes this screen.
        assertTrue(exercise.isFinishing());
    }

    @Test
    public void randomPracticeDrawsAHundredDifferentQuestions() {
        ExerciseActivity exercise = open(R.id.iv_random_exercise, ExerciseActivity.class);
        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            // Each pass answers A and then moves on. The set counts distinct mids, so a size of
            // 100 means no question was drawn twice.
            drawn.add(mid(exercise));
            click(exercise, R.id.rb_a);
            click(exercise, R.id.bt_nextone);
        }
        assertEquals(100, drawn.size());
        // The hundredth next ends the run with a toast and disables the button.
        assertEquals("您已经完成全部的100题，休息一下吧", ShadowToast.getTextOfLatestToast());
        assertFalse(exercise.findViewById(R.id.bt_nextone).isEnabled());
    }

    @Test
    public void collectingMarksTheQuestionOnce() {
        ExerciseActivity exercise = open(R.id.iv_frequent_exercise, ExerciseActivity.class);
        assertEquals(R.mipmap.test_shoucang, collectIcon(exercise));
        click(exercise, R.id.llt_collect);
        assertEquals("恭喜你!...收藏成功", ShadowToast.getTextOfLatestToast());
        // Collecting writes mstatus 2 for the question on screen and swaps the icon.
        assertEquals(2, column("mstatus", 4300));
        assertEquals(R.mipmap.choice_shoucang, collectIcon(exercise));
        click(exercise, R.id.llt_collect);
        // A second press is answered with a toast saying the question is already collected.
        assertEquals("你已经收藏了这道题，请不要重复操作", ShadowToast.getTextOfLatestToast());

        // opened again, the question shows as collected
        assertEquals(R.mipmap.choice_shoucang, collectIcon(open(R.id.iv_frequent_exercise, ExerciseActivity.class)));
    }

    @Test
    public void answerCardMarksTheAnsweredCells() {
        ExerciseActivity exercise = open(R.id.iv_order_exercise, ExerciseActivity.class);
        click(exercise, R.id.rb_a); // right: mid 100's key is A
        click(exercise, R.id.bt_nextone);
        click(exercise, R.id.rb_a); // wrong: mid 101's key is B
        // Tapping the counter opens the answer card in a PopupWindow.
        click(exercise, R.id.tv_right_or_wrong);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View card = popup.getContentView();
        ViewGroup cells = card.findViewById(R.id.id_flowlayout);
        assertEquals(100, cells.getChildCount());
        assertEquals(color(exercise, R.color.text_right), ((TextView) cells.getChildAt(0)).getCurrentTextColor());
        // Each answered cell takes the right or wrong colour of its answer; cell index 2, which is
        // unanswered, keeps the plain cell background.
        assertEquals(color(exercise, R.color.text_wrong), ((TextView) cells.getChildAt(1)).getCurrentTextColor());
        assertEquals(R.drawable.cell, shadowOf(cells.getChildAt(2).getBackground()).getCreatedFromResId());
        // Cells are labelled from 1, so index 99 shows 100.
        assertEquals("100", ((TextView) cells.getChildAt(99)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tx_right_count)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_wrong_count)).getText().toString());

        // the cells wrap into lines within the card's width
        int width = cells.getChildAt(0).getLayoutParams().width * 5;
        // The width is five cell widths without margins, so at most five cells fit a row and 100
        // cells need many rows. The height is left unspecified, so FlowLayout reports what its
        // rows need.
        cells.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        cells.layout(0, 0, width, cells.getMeasuredHeight());
        View first = cells.getChildAt(0);
        View last = cells.getChildAt(99);
        assertTrue(last.getTop() > first.getBottom());
        assertTrue(last.getRight() <= width);
        // The measured height is the padding plus every row plus the last row's tallest child with
        // margins. The last cell's bottom plus its margin is the top padding, the rows above and
        // its own height. The two are equal only when there is no bottom padding and the last cell
        // is as tall as its row.
        assertEquals(cells.getMeasuredHeight(), last.getBottom() + ((ViewGroup.MarginLayoutParams) last.getLayoutParams()).bottomMargin);
    }

    @Test
    public void answerKeyTakesItsFirstLetterAndReadsEAsC() {
        // mid 100 gets a two-letter key, and mid 101 gets the key E.
        setQuestion(100, "manswer", "B,D");
        setQuestion(101, "manswer", "E");
        ExerciseActivity exercise = open(R.id.iv_order_exercise, ExerciseActivity.class);
        click(exercise, R.id.rb_b);
        // Only the first letter, B, counts as the key, so choosing B is right and sid stays 0.
        assertEquals("B", text(exercise, R.id.tv_answer));
        assertEquals(0, column("sid", 100));
        click(exercise, R.id.bt_nextone);
        click(exercise, R.id.rb_c);
        // A key of E is shown and marked as C.
        assertEquals("C", text(exercise, R.id.tv_answer));
        assertEquals(color(exercise, R.color.text_right), choice(exercise, R.id.rb_c).getCurrentTextColor());
        assertEquals(0, column("sid", 101));
    }

    @Test
    public void aQuestionWithFewerThanFivePartsIsShownWithAWarning() {
        setQuestion(101, "mquestion", "只有题干<BR>A<BR>B");
        ExerciseActivity exercise = open(R.id.iv_order_exercise, ExerciseActivity.class);
        click(exercise, R.id.rb_a);
        click(exercise, R.id.bt_nextone);
        // A stem with fewer than five "<BR>" parts brings a toast, and only its first part is
        // shown.
        assertEquals("试题格式错误！", ShadowToast.getTextOfLatestToast());
        assertEquals("只有题干", text(exercise, R.id.tv_question));
    }

    /** The mid of the question on screen, read from its sample stem "第N题（样题）...". */
    static int mid(android.app.Activity activity) {
        String question = text(activity, R.id.tv_question);
        // For "第5题（样题）...", the substring from index 1 up to the first 题 gives "5".
        return Integer.parseInt(question.substring(1, question.indexOf('题')));
    }

    private static RadioButton choice(ExerciseActivity exercise, int id) {
        return exercise.findViewById(id);
    }

    static int collectIcon(android.app.Activity activity) {
        // The resource id that the icon's drawable was created from, read through Robolectric's
        // shadow.
        return shadowOf(((ImageView) activity.findViewById(R.id.image_collect)).getDrawable()).getCreatedFromResId();
    }
}
