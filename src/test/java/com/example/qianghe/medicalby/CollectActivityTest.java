/*
 * Drives the collection and wrong-question screens end to end. Rows are marked in the database,
 * the list of books with their counts is checked, a book is opened, and a chosen question is
 * cleared from both the list and its column. Collected rows carry mstatus 2 and wrong ones sid 2;
 * clearing writes 0.
 */
package com.example.qianghe.medicalby;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.qianghe.medicalby.Screens.click;
import static com.example.qianghe.medicalby.Screens.column;
import static com.example.qianghe.medicalby.Screens.next;
import static com.example.qianghe.medicalby.Screens.open;
import static com.example.qianghe.medicalby.Screens.setQuestion;
import static com.example.qianghe.medicalby.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Test
    public void myCollectionListsBooksAndClearsAChosenQuestion() {
        // mids 5 and 6 sit in the first book and mid 4250 in the third. The list therefore shows
        // two books, with counts 2 and 1, and no row for the second book.
        setQuestion(5, "mstatus", 2);
        setQuestion(6, "mstatus", 2);
        setQuestion(4250, "mstatus", 2);
        CollectActivity collect = open(R.id.rl_my_collect, CollectActivity.class);
        assertEquals("收藏", text(collect, R.id.tv_titleName));
        ListView books = collect.findViewById(R.id.lv_collect);
        assertEquals(2, books.getAdapter().getCount());
        assertRow(books, 0, Screens.BOOK_ONE, "2");
        assertRow(books, 1, Screens.BOOK_THREE, "1");

        tapRow(books, 0);
        CollDetailActivity detail = next(collect, CollDetailActivity.class);
        assertEquals("收藏", text(detail, R.id.tv_titleName));
        // Clear with no row chosen only shows a toast; both rows are still listed afterwards.
        click(detail, R.id.rl_clear);
        assertEquals("请选择您要执行清除操作的目标行", ShadowToast.getTextOfLatestToast());
        ListView questions = detail.findViewById(R.id.lv_collect);
        assertEquals(2, questions.getAdapter().getCount());
        View row = questions.getAdapter().getView(0, null, questions);
        // The stored "<BR>" separators come out as line breaks in the row.
        assertEquals("第5题（样题）：下列哪一项是本题的正确选项？\nA. 选项甲\nB. 选项乙\nC. 选项丙\nD. 选项丁",
                ((TextView) row.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("答案：B", ((TextView) row.findViewById(R.id.tv_answer)).getText().toString());

        // Tapping a row chooses it. Clear then drops that row from the list and writes 0 to its
        // mstatus, leaving mid 6 marked.
        tapRow(questions, 0);
        click(detail, R.id.rl_clear);
        assertEquals(1, questions.getAdapter().getCount());
        assertEquals(0, column("mstatus", 5));
        assertEquals(2, column("mstatus", 6));

        click(detail, R.id.btn_back);
        // Back returns to the book list, which now shows the first book with count 1.
        assertRow(next(detail, CollectActivity.class).<ListView>findViewById(R.id.lv_collect), 0, Screens.BOOK_ONE, "1");
    }

    @Test
    public void wrongQuestionsShowATipOrTheBooksWithWrongAnswers() {
        CollectActivity none = open(R.id.rl_my_wrong_question, CollectActivity.class);
        assertEquals("错题", text(none, R.id.tv_titleName));
        // With no row marked wrong, the tip layout shows in place of the list.
        assertTrue(none.findViewById(R.id.layout_tip).isShown());
        assertEquals("暂无错题", text(none, R.id.tv_nodata_tip));

        // mid 2105 lies in the second book, which becomes the only book listed.
        setQuestion(2105, "sid", 2);
        CollectActivity wrong = open(R.id.rl_my_wrong_question, CollectActivity.class);
        ListView books = wrong.findViewById(R.id.lv_collect);
        assertRow(books, 0, Screens.BOOK_TWO, "1");
        tapRow(books, 0);
        CollDetailActivity detail = next(wrong, CollDetailActivity.class);
        assertEquals("错题", text(detail, R.id.tv_titleName));
        ListView questions = detail.findViewById(R.id.lv_collect);
        tapRow(questions, 0);
        click(detail, R.id.rl_clear);
        assertEquals(0, questions.getAdapter().getCount());
        assertEquals(0, column("sid", 2105));
    }

    private static void tapRow(ListView list, int position) {
        // The row view is built fresh and not attached. The position is passed as both position
        // and id, matching the adapter's position-based ids.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle();
    }

    /**
     * The count is compared as text, because CollectAdapter writes it with Integer.toString.
     */
    private static void assertRow(ListView books, int position, String name, String count) {
        View row = books.getAdapter().getView(position, null, books);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_book_count)).getText().toString());
    }
}
