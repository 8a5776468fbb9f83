/*
 * Runs a multiple-choice practice session over question rows in a SQLite table. initData picks a
 * starting mid from the intent's exercise type, onOrderHandleEvent loads that row through query,
 * and valueTextView splits it into a stem, four options, an answer and an explanation. A pick is
 * scored in the group listener, recorded in answerMap under the running count, the group is locked
 * and the answer revealed; the next button resets the group and loads the following mid, in order
 * or at random. Wrong answers and collect taps are written back through update, and the answer
 * card popup colors 100 tags from answerMap.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qianghe.medicalby.flowlayout.FlowLayout;
import com.example.qianghe.medicalby.flowlayout.TagAdapter;
import com.example.qianghe.medicalby.flowlayout.TagFlowLayout;
import com.example.qianghe.medicalby.sqlite.DBHelper;
import com.example.qianghe.medicalby.sqlite.QuestionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseActivity extends Activity {
    private TextView imageView_back = null;             //返回键
    private TextView textView_title = null;             //标题
    private TextView textView_question = null;          //题目
    private RadioGroup radioGroup = null;
    private RadioButton radioButton_A = null;
    private RadioButton radioButton_B = null;
    private RadioButton radioButton_C = null;
    private RadioButton radioButton_D = null;
    private TextView  textView_answer = null;           //答案
    private TextView  textView_analy = null;            //解析
    private Button button_nextone = null;               //下一题
    private TextView textView_answerCard = null;              //答题卡
    private LinearLayout llt_collect = null;
    private ImageView imageView_collect = null;
    private TextView textView_label = null;

    /**
     * mid of the question on screen. onWrongHandleEvent and onCollectHandleEvent write to the row
     * with this mid, so it has to stay in step with bean.
     */
    private int id = 1;                                  //试题表mid
    private String answer = null;                       //答案
    private String desc = null;                         //解析
    /**
     * Last row loaded successfully; a failed load leaves it, and the question on screen,
     * unchanged.
     */
    private QuestionBean bean = null;
    /**
     * Questions answered so far. Each answer first uses it as its answerMap key (0 for the first)
     * and then increments it, and the next button stops once it reaches 100.
     */
    private int count = 0;                              //答题数
    private boolean isRandomExercise = false;           //是否随机做题
    /**
     * Every mid drawn in random mode, including the first, so onNextOneHandleEvent never draws the
     * same one twice.
     */
    private List<Integer> randomArray = new ArrayList<>();//保存随机数
    /**
     * Keyed by count at answer time, so keys run 0, 1, 2 in answer order and line up with the
     * answer card's tag positions.
     */
    private Map<Integer, Integer> answerMap = new HashMap<>(); //作答状态,110代表错，101代表对
    private boolean flag = true;                        //为false时忽略选项变化
    private RelativeLayout llt_parent;

    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;

    private PopupWindow popupWindow;
    /**
     * Root of the most recent answer card popup; each tap on the card label inflates a new one.
     */
    private View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, because setTitle and the question load write into the
        // views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        initView();
        initData();
    }

    private void initData() {
        // With a type that matches none of the branches, nothing is loaded, bean stays null and id
        // keeps 1.
        String order_type = getIntent().getStringExtra(BuildConfiger.EXERCISE_TYPE);
        if(order_type.equals(BuildConfiger.ORDER_EXERCISE)) {
            setTitle("顺序练习");
            onOrderHandleEvent(100);
            // id is assigned after the load returns, so it holds the requested mid whether or not
            // the row was read.
            id = 100;
        } else if(order_type.equals(BuildConfiger.RANDOM_EXERCISE)) {
            setTitle("随机练习");
            isRandomExercise = true;
            int random = getRandomMid();
            randomArray.add(random);
            onOrderHandleEvent(random);
            id = random;
        }else if(order_type.equals(BuildConfiger.FREQUENT_EXERCISE)) {
            setTitle("高频考题");
            onOrderHandleEvent(4300);
            id = 4300;
        }else if(order_type.equals(BuildConfiger.CHAPTERS_ONE_EXERCISE)) {
            setTitle("基础练习");
            onOrderHandleEvent(1);
            id = 1;
        }else if(order_type.equals(BuildConfiger.CHAPTERS_TWO_EXERCISE)) {
            setTitle("基础练习");
            onOrderHandleEvent(2100);
            id = 2100;
        }else if(order_type.equals(BuildConfiger.CHAPTERS_THREE_EXERCISE)) {
            setTitle("基础练习");
            onOrderHandleEvent(4200);
            id = 4200;
        }
    }

    /**
     * Loads the row whose mid is the argument and, on success, makes it the current bean and fills
     * the views. The parameter shadows the field, so the failure path has to use this.id.
     */
    private void onOrderHandleEvent(int id) {
        String id_string = Integer.toString(id);
        QuestionBean question = query("_leaflevel_old_20190513", new String[]{"mid", "mquestion", "mdesc", "manswer", "mstatus", "sid"}, "mid=?", new String[]{id_string}, null, null, null);
        // A question that can't be read is not shown: the one on screen stays, its choices locked,
        // so nothing is scored or marked for the missing one.
        if (question == null) {
            Toast.makeText(ExerciseActivity.this, "试题读取失败！", Toast.LENGTH_SHORT).show();
            disableRadioGroup(radioGroup, -1);
            if (bean != null) {
                // Pointing id back at the shown question's mid keeps later wrong or collect writes
                // on the row that is actually displayed.
                this.id = bean.getId();
            }
            return;
        }
        bean = question;
        valueTextView(bean);
    }

    /**
     *
     * @param bean
     * 将题目、选项、答案、解析，显示到控件上
     */
    private void valueTextView(QuestionBean bean) {
        // Expects the stem and four options joined by <BR>. For example, "Q<BR>a<BR>b<BR>c<BR>d"
        // splits into five parts, and any parts after the fifth are not shown.
        String[] strmessage = bean.getQuestion().split("<BR>");
        // On a short record the toast warns and the missing options show empty, so the text,
        // answer, desc and the collect icon all belong to this question.
        if (strmessage == null || strmessage.length < 5) {
            Toast.makeText(ExerciseActivity.this, "试题格式错误！", Toast.LENGTH_SHORT).show();
            // copyOf pads the missing slots with null, which setText shows as empty text.
            strmessage = Arrays.copyOf(strmessage, 5);
        }

        textView_question.setText(strmessage[0]);
        radioButton_A.setText(strmessage[1]);
        radioButton_B.setText(strmessage[2]);
        radioButton_C.setText(strmessage[3]);
        radioButton_D.setText(strmessage[4]);
        answer = bean.getAnswer();
        // Only the first letter of a multi-answer value is scored; for example, "B,D" becomes "B".
        if (answer.contains(",")) {
            answer = answer.split(",")[0];
        }

        // The listener compares only A to D, so any other letter would make every choice wrong; E
        // is scored as C here.
        if (answer.equals("E")) {
            answer = "C";
        }
        // Explanations over 150 characters are replaced by 略 in the revealed text.
        if (bean.getDesc().length() > 150) {
            desc = "略";
        } else {
            desc = bean.getDesc();
        }

        // The icon follows the stored mstatus, so a question collected earlier shows
        // choice_shoucang when it comes up again.
        if(bean.getStatue() == BuildConfiger.STATUE_COLLECT) {
            imageView_collect.setImageDrawable(getResources().getDrawable(R.mipmap.choice_shoucang));
        } else {
            imageView_collect.setImageDrawable(getResources().getDrawable(R.mipmap.test_shoucang));
        }

    }

    /**
     * Reads only the first matching row. On any exception, including no row matching, it returns
     * null. having and orderBy are not passed to the query.
     */
    private QuestionBean query(String table, String[] colums, String selection,
                            String[] selectionArgs, String groupBy, String having,
                            String orderBy) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        QuestionBean bean = new QuestionBean();
        try {
            db = DBHelper.getInstance().getReadableDatabase();
            cursor = db.query(table, colums, selection, selectionArgs, groupBy, null, null, null);
            cursor.moveToFirst();
            bean.setId(cursor.getInt(cursor.getColumnIndex("mid")));
            bean.setQuestion(cursor.getString(cursor.getColumnIndex("mquestion")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("mdesc")));
            bean.setAnswer(cursor.getString(cursor.getColumnIndex("manswer")));
            bean.setStatue(cursor.getInt(cursor.getColumnIndex("mstatus")));
            bean.setsId(cursor.getInt(cursor.getColumnIndex("sid")));
            return bean;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The database is closed after every call, so each query or update gets it again from
            // DBHelper.
            db.close();
        }
    }

    /**
     * Returns true whenever db.update throws nothing. The count of changed rows is ignored, so
     * true does not mean that a row with that mid existed.
     */
    private boolean update(String table, ContentValues values, String whereClause,
                           String[] whereArgs) {
        SQLiteDatabase db = null;
        try {
            db = DBHelper.getInstance().getReadableDatabase();
            db.update(table, values, whereClause, whereArgs);
        } catch (Exception e) {
            return false;
        } finally {
            db.close();
        }
        return true;
    }


    private void setTitle(String title) {
        textView_title.setText(title);

    }

    private void initView() {
        imageView_back = findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new CustomOnClickListener());
        textView_title = findViewById(R.id.tv_title);
        textView_question = findViewById(R.id.tv_question);
        radioGroup = findViewById(R.id.rg_tab_bar);
        // Each case scores one option. A right pick gets the right color and stores 101. A wrong
        // pick colors the correct option right and the picked one wrong, stores 110 and saves the
        // question as wrong. Every case then locks the group, advances count and shows the answer
        // and explanation. For example, with count 0 and answer C, picking A gives A the wrong
        // color and C the right color, answerMap becomes {0=110}, and the card shows 1/100.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_a:

                        // flag is false while enableRadioGroup unchecks the buttons, so any
                        // callback during that reset returns without scoring.
                        if (!flag) {
                            return;
                        }

                        if ("A".equals(answer)) {
                            radioButton_A.setTextColor(getResources().getColor(R.color.text_right));
                            answerMap.put(count, 101);
                        } else {
                            if ("B".equals(answer)) {
                                radioButton_B.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("C".equals(answer)) {
                                radioButton_C.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("D".equals(answer)) {
                                radioButton_D.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            radioButton_A.setTextColor(getResources().getColor(R.color.text_wrong));

                            answerMap.put(count, 110);
                            onWrongHandleEvent();
                        }
                        // The button is already checked, so this changes no state and does not
                        // fire the listener again.
                        radioButton_A.setChecked(true);
                        // Locking every option stops a second pick from being scored for the same
                        // question.
                        disableRadioGroup(radioGroup, checkedId);
                        count++;
                        // The total is fixed at 100, matching the cap in onNextOneHandleEvent and
                        // the 100 card tags.
                        textView_answerCard.setText(count + "/" + 100);

                        textView_answer.setText(answer);
                        textView_analy.setText(desc);

                        break;
                    case R.id.rb_b:

                        if (!flag) {
                            return;
                        }

                        if ("B".equals(answer)) {
                            radioButton_B.setTextColor(getResources().getColor(R.color.text_right));
                            answerMap.put(count, 101);
                        } else {
                            if ("A".equals(answer)) {
                                radioButton_A.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("C".equals(answer)) {
                                radioButton_C.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("D".equals(answer)) {
                                radioButton_D.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            radioButton_B.setTextColor(getResources().getColor(R.color.text_wrong));

                            answerMap.put(count, 110);
                            onWrongHandleEvent();
                        }
                        radioButton_B.setChecked(true);
                        disableRadioGroup(radioGroup, checkedId);
                        count++;
                        textView_answerCard.setText(count + "/" + 100);

                        textView_answer.setText(answer);
                        textView_analy.setText(desc);
                        break;
                    case R.id.rb_c:

                        if (!flag) {
                            return;
                        }

                        if ("C".equals(answer)) {
                            radioButton_C.setTextColor(getResources().getColor(R.color.text_right));
                            answerMap.put(count, 101);
                        } else {
                            if ("A".equals(answer)) {
                                radioButton_A.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("B".equals(answer)) {
                                radioButton_B.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("D".equals(answer)) {
                                radioButton_D.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            radioButton_C.setTextColor(getResources().getColor(R.color.text_wrong));

                            answerMap.put(count, 110);
                            onWrongHandleEvent();
                        }
                        radioButton_C.setChecked(true);
                        disableRadioGroup(radioGroup, checkedId);
                        count++;
                        textView_answerCard.setText(count + "/" + 100);

                        textView_answer.setText(answer);
                        textView_analy.setText(desc);
                        break;
                    case R.id.rb_d:

                        if (!flag) {
                            return;
                        }

                        if ("D".equals(answer)) {
                            radioButton_D.setTextColor(getResources().getColor(R.color.text_right));
                            answerMap.put(count, 101);
                        } else {
                            if ("A".equals(answer)) {
                                radioButton_A.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("B".equals(answer)) {
                                radioButton_B.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            if ("C".equals(answer)) {
                                radioButton_C.setTextColor(getResources().getColor(R.color.text_right));
                            }
                            radioButton_D.setTextColor(getResources().getColor(R.color.text_wrong));

                            answerMap.put(count, 110);
                            onWrongHandleEvent();
                        }
                        radioButton_D.setChecked(true);
                        disableRadioGroup(radioGroup, checkedId);
                        count++;
                        textView_answerCard.setText(count + "/" + 100);

                        textView_answer.setText(answer);
                        textView_analy.setText(desc);
                        break;
                }

            }
        });
        // The listener above reads these fields only when it is called, and by then they are
        // assigned.
        radioButton_A = findViewById(R.id.rb_a);
        radioButton_B = findViewById(R.id.rb_b);
        radioButton_C = findViewById(R.id.rb_c);
        radioButton_D = findViewById(R.id.rb_d);
        textView_answer = findViewById(R.id.tv_answer);
        textView_analy = findViewById(R.id.tv_analy);
        button_nextone = findViewById(R.id.bt_nextone);
        button_nextone.setOnClickListener(new CustomOnClickListener());
        textView_answerCard = findViewById(R.id.tv_right_or_wrong);
        textView_answerCard.setOnClickListener(new CustomOnClickListener());

        llt_collect = findViewById(R.id.llt_collect);
        llt_collect.setOnClickListener(new CustomOnClickListener());
        imageView_collect = findViewById(R.id.image_collect);

        llt_parent = findViewById(R.id.rl_exercise);

        mInflater = LayoutInflater.from(this);


    }


    /**
     *
     * @param rg
     * @param rb
     * 设置单选框不可用
     */
    private void disableRadioGroup(RadioGroup rg, int rb) {
        // Disables every child, including the picked one; they stay locked until enableRadioGroup
        // runs.
        int size = rg.getChildCount();
        for (int i = 0; i < size; i++) {
            rg.getChildAt(i).setEnabled(false);
        }
    }

    /**
     *
     * @param rg
     * 设置单选框可用
     */
    private void enableRadioGroup(RadioGroup rg) {
        // Clears the previous answer: every option is enabled, reset to the default color and
        // unchecked, and the answer and explanation text are emptied. flag is lowered around the
        // unchecking so the change listener ignores it, and it is set back to true before the next
        // pick. The cast assumes that every child of the group is a RadioButton.
        flag = false;
        int size = rg.getChildCount();
        for (int i = 0; i < size; i++) {
            rg.getChildAt(i).setEnabled(true);
            RadioButton b = (RadioButton) rg.getChildAt(i);
            b.setTextColor(getResources().getColor(
                    R.color.radio_default));
            b.setChecked(false);
        }
        flag = true;
        textView_answer.setText("");
        textView_analy.setText("");
    }

    /**
     *
     * @param rg
     * @return
     * 判断是否选择选项
     */
    private boolean IsRadioChecked(RadioGroup rg) {
        // Returns true as soon as any child is checked. With no children, or none checked, it
        // returns false, which blocks moving to the next question.
        int size = rg.getChildCount();
        for (int i = 0; i < size; i++) {
            RadioButton b = (RadioButton) rg.getChildAt(i);
            if (b.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存错题
     */
    private void onWrongHandleEvent() {
        // Marks the row with mid id as wrong by writing SID_WRONG to sid. A row whose sid is
        // already SID_WRONG, whether from the database or from an earlier write here, is skipped.
        // A successful write updates bean as well.
        if(bean != null && bean.getsId() == BuildConfiger.SID_WRONG) {
            return;
        }
        String id_string = Integer.toString(id);
        ContentValues values = new ContentValues();
        values.put("sid", BuildConfiger.SID_WRONG);
        if(update("_leaflevel_old_20190513",values,"mid=?", new String[]{id_string})) {
            bean.setsId(BuildConfiger.SID_WRONG);
        }
    }

    private void onCollectHandleEvent() {
        // Sets mstatus of the row with mid id to STATUE_COLLECT. On success it mirrors the value
        // in bean, so the click handler's repeat check sees it, and it switches the icon.
        String id_string = Integer.toString(id);
        ContentValues values = new ContentValues();
        values.put("mstatus", BuildConfiger.STATUE_COLLECT);
        if(update("_leaflevel_old_20190513",values,"mid=?", new String[]{id_string})) {
            bean.setStatue(BuildConfiger.STATUE_COLLECT);
            imageView_collect.setImageDrawable(getResources().getDrawable(R.mipmap.choice_shoucang));
            Toast.makeText(ExerciseActivity.this,"恭喜你!...收藏成功",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ExerciseActivity.this,"对不起!...收藏失败",Toast.LENGTH_SHORT).show();
        }

    }

    private void onShowCardHandleEvent() {
        // Shows the answer card as a popup at the bottom of llt_parent, at full screen width and a
        // fixed 810 pixels high, then fills it through showAnswerCard.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mLayoutInflater.inflate(R.layout.popup_answer_card, null);
        LinearLayout layout = view.findViewById(R.id.layout_pop);
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popupWindow = new PopupWindow(view, dm.widthPixels, 810);
        popupWindow.setFocusable(true);
        // The popup is focusable and outside-touchable, with a background drawable set, so it can
        // be dismissed by touching outside it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup restores the window to fully opaque.
                backgroundAlpha(1f);
            }
        });

        popupWindow.showAtLocation(llt_parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        showAnswerCard(view);
    }

    private void showAnswerCard(View view) {
        // Builds tags 1 to 100 and styles the tag at position p whenever answerMap holds more than
        // p entries: the wrong style for 110 and the right style otherwise. For example, with
        // three answers {0=101, 1=110, 2=101}, tags 1 and 3 are right, tag 2 is wrong, and tags 4
        // to 100 stay plain.
        List<String> list = new ArrayList<>();
        for(int i=1;i <= 100;i++) {
            list.add(Integer.toString(i));
        }
        // One-element arrays let the anonymous adapter increment the tallies, since it can capture
        // only effectively final locals.
        final int[] rightCount = {0};
        final int[] wrongCount = {0};
        mFlowLayout = view.findViewById(R.id.id_flowlayout);
        mFlowLayout.setAdapter(new TagAdapter<String>(list)
        {
            @Override
            public View getView(FlowLayout parent, final int position, String s)
            {

                textView_label = (TextView) mInflater.inflate(R.layout.label, mFlowLayout, false);
                textView_label.setVisibility(View.VISIBLE);
                textView_label.setText(s);
                // answerMap keys run from 0 to size-1 in order, so size > position means this
                // tag's entry exists.
                if (answerMap.size() > position) {
                    if (answerMap.get(position) == 110) {
                        textView_label.setTextColor(getResources().getColor(R.color.text_wrong));
                        textView_label.setBackground(getResources().getDrawable(R.mipmap.answer_card_cuo2));
                        wrongCount[0]++;
                    } else {
                        textView_label.setTextColor(getResources().getColor(R.color.text_right));
                        textView_label.setBackground(getResources().getDrawable(R.mipmap.answer_card_dui2));
                        rightCount[0]++;
                    }
                }

                return textView_label;
            }
        });

        TextView textView_right = view.findViewById(R.id.tx_right_count);
        textView_right.setText(Integer.toString(rightCount[0]));

        TextView textView_wrong = view.findViewById(R.id.tv_wrong_count);
        textView_wrong.setText(Integer.toString(wrongCount[0]));
    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * One listener type serves back, next, answer card and collect, dispatching on the clicked
     * view's id.
     */
    class CustomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_nextone:
                    onNextOneHandleEvent();
                    break;
                case R.id.btn_back:
                    onBackHandleEvent();
                    break;
                case R.id.tv_right_or_wrong:
                    onShowCardHandleEvent();
                    break;
                case R.id.llt_collect:
                    // A bean that is already collected only gets a toast; with no bean loaded, the
                    // write is still attempted on the current id.
                    if(bean != null) {
                        if(bean.getStatue() == BuildConfiger.STATUE_COLLECT) {
                            Toast.makeText(ExerciseActivity.this,"你已经收藏了这道题，请不要重复操作",Toast.LENGTH_SHORT).show();
                        } else {
                            onCollectHandleEvent();
                        }
                    } else {
                        onCollectHandleEvent();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void onNextOneHandleEvent() {
        // Moves on only after a pick and before 100 answers. At 100 it disables the next button,
        // and nothing here enables it again.
        if (!IsRadioChecked(radioGroup)) {
            Toast.makeText(ExerciseActivity.this,"未作答，请作答后进入下一题", Toast.LENGTH_SHORT).show();
            return;
        } else if(count == 100) {
            Toast.makeText(ExerciseActivity.this,"您已经完成全部的100题，休息一下吧",Toast.LENGTH_SHORT).show();
            button_nextone.setEnabled(false);
            return;
        }
        // The reset runs before the load, so even a failed load clears the old pick and the answer
        // text.
        enableRadioGroup(radioGroup);

        if(isRandomExercise) {
            int random = getRandomMid();
            // Redraws until the mid is unused. The range holds 100 mids and count caps the session
            // at 100 questions, so when this runs at most 99 mids are used and an unused one
            // remains.
            while (randomArray.contains(random)) {
                random = getRandomMid();
            }
            onOrderHandleEvent(random);
            randomArray.add(random);
            id = random;
        } else {

            // id is advanced before the load so that a failed load can set it back. For example,
            // with 100 shown and 101 missing, id returns to 100.
            id = id + 1;
            onOrderHandleEvent(id);
        }
    }

    private int getRandomMid(){
        // Math.random() lies in [0,1); times 100 and truncated, it gives 0 to 99, so mids run from
        // 2200 to 2299. For example, 0.537 gives 53 and mid 2253.
        return (int)(Math.random() * 100) + 2200 ;

    }

    private void onBackHandleEvent() {
        // Starts MainActivity and finishes this one, so count, answerMap and the random history
        // are all dropped.
        Intent intent = new Intent(ExerciseActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
