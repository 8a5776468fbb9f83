/*
 * Runs a timed mock exam of 100 single-choice questions read one at a time from a local SQLite
 * table, starting at question id 4800 and moving to the next id on each step. onCreate binds the
 * views, loads the first question through onOrderHandleEvent, query and valueTextView, and starts
 * the chronometer. A choice in the radio group is scored against the stored answer letter and
 * recorded in answerMap under the running count. The choice then locks the group until the
 * next-question button resets it, and wrong answers and favourites are written back to the same
 * table. The answer-card popup colours each number from answerMap, and leaving by back or submit
 * through a confirmation dialog stops the timer, inserts the score into examresult and opens
 * MockActivity.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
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

public class TestActivity extends Activity {
    /**
     * Routes every click to its handler by view id; it holds no state, so each view gets its own
     * instance without any effect on behaviour.
     */
    class CustomOnClickListener implements View.OnClickListener{


        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_back:
                    onBackHandleEvent();
                    break;
                case R.id.rl_checked:
                    onCheckedHandleEvent();
                    break;
                case R.id.bt_nextone:
                    onNextOneHandleEvent();
                    break;
                case R.id.llt_collect:
                    // The repeat check reads the in-memory status, which onCollectHandleEvent sets
                    // only after the row update succeeds.
                    if(bean != null && bean.getStatue() == BuildConfiger.STATUE_COLLECT){
                        Toast.makeText(TestActivity.this,"你已经收藏了这道题，请不要重复操作",Toast.LENGTH_SHORT).show();
                    }else{
                        onCollectHandleEvent();
                    }

                    break;
                case R.id.tv_right_or_wrong:
                    onShowCardHandleEvent();
                    break;
            }

        }
    }


    private TextView imageView_back = null;
    private RelativeLayout rl_Checked = null;
    private TextView textView_question = null;
    private RadioGroup  radioGroup = null;
    private RadioButton radioButton_A = null,radioButton_B = null,radioButton_C = null,radioButton_D = null;
    private Button button_nextone = null;
    private TextView textView_answerCard = null;
    private ImageView imageView_collect = null;
    private TextView textView_label = null;


    /**
     * The mid of the question on screen; the wrong and favourite writes target the row with this
     * id.
     */
    private int id = 1;
    /**
     * The correct letter for the current question, after valueTextView has reduced it to a single
     * choice.
     */
    private String answer = null;
    private QuestionBean bean = null;
    /**
     * Number of questions answered so far; it is also the key for the next answerMap entry and the
     * count shown as count/100.
     */
    private int count = 0;
    private boolean isRandomExercise = false;
    private List<Integer> randomArray = new ArrayList<Integer>();
    /**
     * Maps answer order, from 0 upward, to 101 when the pick matched and 110 when it did not.
     */
    private Map<Integer,Integer> answerMap = new HashMap<>();
    /**
     * Set false only while enableRadioGroup resets the buttons, so the check listener ignores
     * those changes.
     */
    private boolean flag = true;


    /**
     * Keeps MyThread's loop running while true.
     */
    private boolean isRunning = true;

    private Chronometer chronometer = null;


    private LinearLayout llt_collect = null;
    //弹出layout
    private PopupWindow popupWindow;
    private View view;
    private RelativeLayout layout_zong;

    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;



    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * initView must run before initData, because loading a question writes into the views it looks
     * up.
     */
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initView();
        initData();

        startTimer();


    }


    private void startTimer(){

        // Setting the base to the current elapsed time makes the chronometer count from 00:00.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void stopTimer(){
        chronometer.stop();
    }



    /**
     * Loads question 4800 first and then sets id to it; the assignment comes after the load, so id
     * is 4800 even when that first read fails and no earlier bean exists.
     */
    private void initData(){
        this.onOrderHandleEvent(4800);
        id = 4800;
    }


    /**
     * 根据题目的id进行查询
     * @param id
     */
    private void onOrderHandleEvent(int id){
        String mId = Integer.toString(id);

        // Looks up the single row whose mid equals the given id; the columns read back are the
        // ones query copies into the bean.
        QuestionBean question = query("_leaflevel_old_20190513",new String[]{"mid","mquestion","mdesc","manswer","mstatus","sid"},
                "mid=?",new String[]{mId},null,null,null);
        // A question that can't be read is not shown: the exam stays on the one on screen, its
        // choices locked, so nothing is scored or marked for the missing one.
        if(question == null){
            Toast.makeText(this,"试题读取失败！",Toast.LENGTH_SHORT).show();
            disableRadioGroup(radioGroup);
            if(bean != null){
                // Resetting id here undoes the increment made by onNextOneHandleEvent, keeping id
                // equal to the question still shown.
                this.id = bean.getId();
            }
            return;
        }
        bean = question;
        valueTextView(bean);

    }



    private void valueTextView(QuestionBean bean){

        // The text holds the stem and four options separated by <BR>, so
        // "stem<BR>a<BR>b<BR>c<BR>d" gives the stem in table[0] and options A to D in table[1] to
        // table[4]; any parts after the fifth are not shown.
        String[] table = bean.getQuestion().split("<BR>");
        // With fewer than five parts the toast warns and the missing options show empty, so the
        // text, the key and the marks all stay with this question.
        if(table.length < 5){
            Toast.makeText(this,"试题格式错误！",Toast.LENGTH_SHORT).show();
            table = Arrays.copyOf(table, 5);
        }

        textView_question.setText(table[0]);

        radioButton_A.setText(table[1]);
        radioButton_B.setText(table[2]);
        radioButton_C.setText(table[3]);
        radioButton_D.setText(table[4]);


        answer = bean.getAnswer();
        // Only the first letter of a multi-letter key is kept, so "B,D" scores B as the correct
        // pick.
        if(answer.contains(",")){
            answer = answer.split(",")[0];
        }
        // A key of "E" has no matching button among A to D, so it is scored as C.
        if(answer.equals("E")){
            answer = "C";
        }

        // The icon follows the stored status, so moving to a question that was already favourited
        // shows the filled icon.
        if(bean.getStatue() == BuildConfiger.STATUE_COLLECT){
            imageView_collect.setImageDrawable(getResources().getDrawable(R.mipmap.choice_shoucang));
        }else{
            imageView_collect.setImageDrawable(getResources().getDrawable(R.mipmap.test_shoucang));
        }

    }


    /**
     * Only the first matching row is read into the bean. If the query fails, for example when no
     * row has that mid, null is returned.
     */
    private QuestionBean query(String table,String[] queryString,String condition,String[] value,String groupBy,String having,String orderBy){

        Cursor cursor = null;
        SQLiteDatabase db = null;

        QuestionBean bean = new QuestionBean();
        try{
            db = DBHelper.getInstance().getReadableDatabase();
            cursor = db.query(table,queryString,condition,value,groupBy,null,null,null);
            // On an empty result moveToFirst returns false and the first getInt throws, which the
            // catch turns into the null return.
            cursor.moveToFirst();

            bean.setId(cursor.getInt(cursor.getColumnIndex("mid")));
            bean.setQuestion(cursor.getString(cursor.getColumnIndex("mquestion")));
            bean.setDesc(cursor.getString(cursor.getColumnIndex("mdesc")));
            bean.setAnswer(cursor.getString(cursor.getColumnIndex("manswer")));
            bean.setStatue(cursor.getInt(cursor.getColumnIndex("mstatus")));


        }catch(Exception e){
            return null;
        }finally{
            // Cleanup runs only after every field has been copied, so the bean never reads from a
            // closed cursor.
            if(cursor != null){
                cursor.close();
            }
            db.close();
        }

        return bean;
    }


    /**
     * Returns false only when the write throws; callers change the in-memory bean only on true, so
     * it matches the table after a successful write.
     */
    private boolean update(String table,ContentValues values,String condition,String[] value){
        SQLiteDatabase db = null;
        try{
            db = DBHelper.getInstance().getWritableDatabase();
            db.update(table,values,condition,value);
        }catch(Exception e){
            return false;
        }finally{
            db.close();
        }
        return true;
    }


    private  void initView(){

        chronometer = findViewById(R.id.timer);

        imageView_back = this.findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new CustomOnClickListener());

        rl_Checked = this.findViewById(R.id.rl_checked);
        rl_Checked.setOnClickListener(new CustomOnClickListener());

        textView_question = this.findViewById(R.id.tv_question);
        radioGroup = this.findViewById(R.id.rg_tab_bar);
        // Each branch compares the picked letter with answer, stores 101 or 110 under count, bumps
        // count, refreshes the count/100 text and locks the group, so each question is scored
        // once. For example, with answer "C" and count 4, picking B stores 4→110, marks the row
        // wrong and shows 5/100.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){
                    case R.id.rb_a:
                        if(!flag){
                            return;
                        }

                        if("A".equals(answer)){
                            answerMap.put(count,101);


                        }else{
                            answerMap.put(count,110);

                            // Writes the wrong mark for this question to the table before the pick
                            // is shown.
                            onWrongHandleEvent();
                        }

                        radioButton_A.setTextColor(getResources().getColor(R.color.text_wrong));
                        // Re-checking the picked button keeps it shown as selected while the group
                        // is disabled.
                        radioButton_A.setChecked(true);
                        count ++;
                        textView_answerCard.setText(count + "/" + 100);
                        disableRadioGroup(radioGroup);
                        break;
                    case R.id.rb_b:
                        if(!flag){
                            return;
                        }
                        if("B".equals(answer)){
                            answerMap.put(count,101);

                        }else{
                            answerMap.put(count,110);

                            onWrongHandleEvent();
                        }

                        radioButton_B.setTextColor(getResources().getColor(R.color.text_wrong));
                        radioButton_B.setChecked(true);
                        count ++;
                        textView_answerCard.setText(count + "/" + 100);
                        disableRadioGroup(radioGroup);
                        break;
                    case R.id.rb_c:
                        if(!flag){
                            return;
                        }
                        if("C".equals(answer)){
                            answerMap.put(count,101);

                        }else{
                            answerMap.put(count,110);

                            onWrongHandleEvent();
                        }

                        radioButton_C.setTextColor(getResources().getColor(R.color.text_wrong));
                        radioButton_C.setChecked(true);
                        count ++;
                        textView_answerCard.setText(count + "/" + 100);
                        disableRadioGroup(radioGroup);
                        break;
                    case R.id.rb_d:
                        if(!flag){
                            return;
                        }
                        if("D".equals(answer)){
                            answerMap.put(count,101);

                        }else{
                            answerMap.put(count,110);

                            onWrongHandleEvent();

                        }

                        radioButton_D.setTextColor(getResources().getColor(R.color.text_wrong));
                        radioButton_D.setChecked(true);
                        count ++;
                        textView_answerCard.setText(count + "/" + 100);
                        disableRadioGroup(radioGroup);
                        break;


                }
            }
        });

        radioButton_A = this.findViewById(R.id.rb_a);
        radioButton_B = this.findViewById(R.id.rb_b);
        radioButton_C = this.findViewById(R.id.rb_c);
        radioButton_D = this.findViewById(R.id.rb_d);

        button_nextone = this.findViewById(R.id.bt_nextone);
        button_nextone.setOnClickListener(new CustomOnClickListener());


        textView_answerCard =  this.findViewById(R.id.tv_right_or_wrong);
        textView_answerCard.setOnClickListener(new CustomOnClickListener());

        llt_collect = this.findViewById(R.id.llt_collect);
        llt_collect.setOnClickListener(new CustomOnClickListener());

        imageView_collect = this.findViewById(R.id.image_collect);

        layout_zong = findViewById(R.id.rl_exercise);

        mInflater = LayoutInflater.from(this);

    }

    /**
     * Below 100 answers the user is asked to confirm first, with the remaining count 99 - count +
     * 1; for example count 37 shows 63 unanswered. At 100 the result is saved straight away.
     */
    private void onCheckedHandleEvent(){
        if(count < 100){
            showSignDialog("您还有" + (99 - count + 1) + "道题未作答，确定要提交吗？");

        }else{
            onLeaveHandleEvent();
        }
    }


    /**
     * Only disables the buttons, leaving the checked state and colour in place so the chosen
     * option stays visible.
     */
    private void disableRadioGroup(RadioGroup group){
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Every child is cast to RadioButton, so the group must hold only radio buttons. Colour and
     * check state are reset for the next question while flag keeps the unchecking from being
     * scored.
     */
    private void enableRadioGroup(RadioGroup group){
        flag = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(true);
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setTextColor(getResources().getColor(R.color.radio_default));
            button.setChecked(false);
        }

        flag = true;
    }


    /**
     * 判断RadioGroup是否有选中
     */
    private boolean IsRadioChecked(RadioGroup group){
        boolean isChecked = false;
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if(button.isChecked()){
                isChecked = true;
                break;
            }
        }

        return isChecked;
    }


    /**
     * 将答错的题目修改标志位
     */
    private void onWrongHandleEvent(){
        // A question already marked wrong in memory is not written again.
        if(bean != null && bean.getsId() == BuildConfiger.SID_WRONG){
            return;
        }
        // Uses this.id, which equals the bean's id after each successful load.
        String mId = Integer.toString(this.id);
        ContentValues values = new ContentValues();
        values.put("sid", BuildConfiger.SID_WRONG);
        if(update("_leaflevel_old_20190513",values,"mid=?",new String[]{mId})){
            bean.setsId(BuildConfiger.SID_WRONG);
        }

    }

    /**
     * 将自己收藏的题目加入数据库
     */
    private void onCollectHandleEvent(){
        // The in-memory status and icon change only when the update succeeds, so a failed write
        // leaves the question shown as not favourited.
        String mId = Integer.toString(this.id);
        ContentValues values = new ContentValues();
        values.put("mstatus", BuildConfiger.STATUE_COLLECT);
        if(update("_leaflevel_old_20190513",values,"mid=?",new String[]{mId})){
            bean.setStatue(BuildConfiger.STATUE_COLLECT);
            imageView_collect.setImageDrawable(getResources().getDrawable(R.mipmap.choice_shoucang));
            Toast.makeText(this,"恭喜你!...收藏成功",Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this,"对不起!...收藏失败",Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 显示答题卡
     */
    private void onShowCardHandleEvent(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The card view is inflated anew on each opening, so every opening shows answerMap as it
        // stands then.
        view = inflater.inflate(R.layout.popup_answer_card, null);
        LinearLayout layout = view.findViewById(R.id.layout_pop);

        view.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.fade_in));
        layout.startAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.push_bottom_in));

        DisplayMetrics mMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        // The popup spans the full screen width at a fixed height in pixels and is anchored to the
        // bottom of the exercise layout.
        popupWindow = new PopupWindow(view,
                mMetrics.widthPixels, 810);


        // 设置PopupWindow是否能响应外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with focus and outside touch lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Dismissing the card sets the window back to fully opaque.
                backgroundAlpha(1f);
            }
        });

        popupWindow.showAtLocation(layout_zong, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        showAnswerCard(view);

    }


    private void showAnswerCard(View view) {

        // Labels run "1" to "100", so the label at position i shows i + 1 and reads answerMap key
        // i, which is the (i + 1)th answer given.
        final List<String> labels = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            labels.add(Integer.toString(i));
        }


        // One-element arrays let the anonymous adapter increment the tallies, since it can only
        // capture final locals.
        final int[] right_count = {0};
        final int[] wrong_count = {0};

        mFlowLayout = view.findViewById(R.id.id_flowlayout);

        mFlowLayout.setAdapter(new TagAdapter<String>(labels) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {

                textView_label = (TextView) mInflater.inflate(R.layout.label,
                        mFlowLayout, false);
                textView_label.setVisibility(View.VISIBLE);
                textView_label.setText(s);

                // Only positions below the number of stored answers are coloured; with 3 answers,
                // labels 1 to 3 are styled and labels 4 to 100 keep the default look.
                if(answerMap.size() > position){
                    if(answerMap.get(position) == 110){
                        textView_label.setTextColor(getResources().getColor(R.color.text_wrong));
                        textView_label.setBackground(getResources().getDrawable(R.mipmap.answer_card_cuo2));
                        wrong_count[0] ++;
                    }
                    if(answerMap.get(position) == 101){
                        textView_label.setTextColor(getResources().getColor(R.color.text_right));
                        textView_label.setBackground(getResources().getDrawable(R.mipmap.answer_card_dui2));
                        right_count[0] ++;
                    }

                }

                return textView_label;
            }
        });


        TextView tx_right_count = view.findViewById(R.id.tx_right_count);
        tx_right_count.setText(Integer.toString(right_count[0]));

        TextView tx_wrong_count = view.findViewById(R.id.tv_wrong_count);
        tx_wrong_count.setText(Integer.toString(wrong_count[0]));
    }

    public void backgroundAlpha(float bgAlpha) {
        // Alpha is applied to the whole activity window; 1f is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);

    }

    /**
     * 下一题
     */
    private void onNextOneHandleEvent(){

        // Moving on requires a pick, which in turn means the current question was scored and count
        // advanced.
        if(!IsRadioChecked(radioGroup)){
            Toast.makeText(this,"未作答，请作答后进入下一题",Toast.LENGTH_SHORT).show();
            return;
        }
        // Once all 100 answers are in, the next button is disabled and the user must submit
        // instead.
        if(count == 100){
            Toast.makeText(this,"您已经完成全部测试，请及时提交",Toast.LENGTH_SHORT).show();
            button_nextone.setEnabled(false);
            return;
        }

        // The buttons are reset before the next load, so the new question starts unchecked,
        // enabled and in the default colour.
        this.enableRadioGroup(radioGroup);
        this.id ++;
        this.onOrderHandleEvent(this.id);



    }

    /**
     * 终止模拟考试
     */
    private void onBackHandleEvent(){
        this.showSignDialog("您正在模拟测试中，返回将中断测试，影响测试结果，是否中断？");
    }


    /**
     * 确认对话框
     */
    private void showSignDialog(String tip){
        // The same dialog serves both back and submit; only the tip text differs.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.fullscreen_dialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_mock,null);
        builder.setView(v);
        ((TextView)v.findViewById(R.id.tv_tip)).setText(tip);

        // Without cancel the dialog closes only through its two buttons, so leaving always goes
        // through onLeaveHandleEvent.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        v.findViewById(R.id.bt_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the result is saved and the activity finishes.
                onLeaveHandleEvent();
            }
        });

        v.findViewById(R.id.bt_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 放弃考试，数据写入数据库
     */
    private void onLeaveHandleEvent(){

        ContentValues values = new ContentValues();
        // The timer is stopped first so examTime records the frozen elapsed time.
        stopTimer();
        if(answerMap.size() == 0){
            values.put("examName","中医执业医师");
            values.put("examRight",0);
            values.put("examWrong",0);
            values.put("examTotal",100);
            values.put("examTime",chronometer.getText().toString());

            add("examresult",null,values);
        }else{
            int right = this.getRightCount(answerMap);
            // Wrong is taken as 100 minus right, so unanswered questions count as wrong; for
            // example 40 answers with 30 right are saved as 30 right and 70 wrong.
            int wrong = 100 - right;


            values.put("examName","中医执业医师");
            values.put("examRight",right);
            values.put("examWrong",wrong);
            values.put("examTotal",100);
            values.put("examTime",chronometer.getText().toString());

            add("examresult",null,values);
        }

        // Finishing after the start removes the exam from the back stack, so back from
        // MockActivity does not return to it.
        startActivity(new Intent(TestActivity.this,MockActivity.class));
        finish();

    }


    /**
     * 数据插入数据库
     */
    private void add(String table,String nullColumeHack,ContentValues values){
        // A failed insert is only logged, and the caller still moves on to MockActivity.
        SQLiteDatabase db = null;

        try{
            db = DBHelper.getInstance().getWritableDatabase();
            db.insert(table,null,values);
        }catch(Exception e){
            Log.d("------>","写入数据库失败");
        }finally{
            db.close();
        }

    }

    /**
     * Counts only entries whose value is 101; an empty map gives 0.
     */
    private int getRightCount(Map<Integer,Integer> map){
        int count = 0;
        for(Map.Entry<Integer,Integer> entry : map.entrySet()){

            if(entry.getValue() == 101){
                count ++;
            }
        }

        return count;
    }







    private void onLastOneHandleEvent(){

    }
    /**
     * Each pass sleeps one second and then posts a message with what = 1 to handler. An exception
     * in a pass is swallowed, and the loop ends only when isRunning becomes false.
     */
    public class MyThread implements Runnable{

        @Override
        public void run() {
            while(isRunning)
            {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }

        }
    }
}
