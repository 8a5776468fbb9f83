/*
 * Home tab fragment that routes taps on sign-in, collection, wrong-question, mock-exam, review,
 * exercise and section-title views through one click dispatcher, which launches the matching
 * screen with a type extra. Sign-in is tracked in a private SharedPreferences file holding the
 * last counted timestamp and a running count, and every tap shows a dialog with that count.
 * initData reads the firstlevel table into TitleBean objects and passes them to initTitleArray,
 * which fills up to three title slots. createRootView and initData override BaseFragment, which
 * decides when each is called.
 */
package com.example.qianghe.medicalby;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qianghe.medicalby.sqlite.DBHelper;
import com.example.qianghe.medicalby.sqlite.TitleBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private RelativeLayout rl_sign_in					 				= null;
    private RelativeLayout rl_my_collect 				                = null;
    private RelativeLayout rl_my_wrong_question                         = null;
    private RelativeLayout rl_my_mocks                                  = null;
    private LinearLayout llt_review                                     = null;
    private ImageView imageView_order_exercise                          = null;
    private ImageView imageView_random_exercise                         = null;
    private ImageView imageView_frequent_exercise                       = null;
    private LinearLayout     linearLayout1                              = null;
    private LinearLayout     linearLayout2                              = null;
    private LinearLayout     linearLayout3                              = null;

    /**
     * 创建根视图
     */
    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here. Each clickable view gets
        // its own listener instance, and all of them route by view id through
        // CustomOnClickListener.
        View view = inflater.inflate(R.layout.fragment_home, null);
        if (view != null) {
            rl_sign_in = view.findViewById(R.id.rl_sign_in);
            rl_sign_in.setOnClickListener(new CustomOnClickListener());
            rl_my_collect = view.findViewById(R.id.rl_my_collect);
            rl_my_collect.setOnClickListener(new CustomOnClickListener());
            rl_my_wrong_question = view.findViewById(R.id.rl_my_wrong_question);
            rl_my_wrong_question.setOnClickListener(new CustomOnClickListener());
            rl_my_mocks = view.findViewById(R.id.rl_my_mocks);
            rl_my_mocks.setOnClickListener(new CustomOnClickListener());
            llt_review = view.findViewById(R.id.iv_achievement_review);
            llt_review.setOnClickListener(new CustomOnClickListener());
            imageView_order_exercise = view.findViewById(R.id.iv_order_exercise);
            imageView_order_exercise.setOnClickListener(new CustomOnClickListener());
            imageView_random_exercise = view.findViewById(R.id.iv_random_exercise);
            imageView_random_exercise.setOnClickListener(new CustomOnClickListener());
            imageView_frequent_exercise = view.findViewById(R.id.iv_frequent_exercise);
            imageView_frequent_exercise.setOnClickListener(new CustomOnClickListener());
            linearLayout1 = view.findViewById(R.id.llt_title_1);
            linearLayout1.setOnClickListener(new CustomOnClickListener());
            linearLayout2 = view.findViewById(R.id.llt_title_2);
            linearLayout2.setOnClickListener(new CustomOnClickListener());
            linearLayout3 = view.findViewById(R.id.llt_title_3);
            linearLayout3.setOnClickListener(new CustomOnClickListener());
        }
        return view;
    }

    /**
     * Maps view ids to handlers. Collect and wrong-question share onHandleCollectEvent with
     * different type constants; the three exercise images and three section titles share
     * onHandleExercEvent with six exercise-type constants; unknown ids are ignored.
     */
    class CustomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.rl_sign_in:
                HomeFragment.this.onHandleSignEvent();
                break;
            case R.id.rl_my_mocks:
                HomeFragment.this.onHandleMockEvent();
                break;
            case R.id.rl_my_collect:
                HomeFragment.this.onHandleCollectEvent(BuildConfiger.MIME_COLLECT);
                break;
            case R.id.rl_my_wrong_question:
                HomeFragment.this.onHandleCollectEvent(BuildConfiger.WRONG_COLLECT);
                break;
            case R.id.iv_achievement_review:
                HomeFragment.this.onHandleReviewEvent();
                break;
            case R.id.iv_order_exercise:
                HomeFragment.this.onHandleExercEvent(BuildConfiger.ORDER_EXERCISE);
                break;
            case R.id.iv_random_exercise:
                HomeFragment.this.onHandleExercEvent(BuildConfiger.RANDOM_EXERCISE);
                break;
            case R.id.iv_frequent_exercise:
                HomeFragment.this.onHandleExercEvent(BuildConfiger.FREQUENT_EXERCISE);
                break;
            case R.id.llt_title_1:
                HomeFragment.this.onHandleExercEvent(BuildConfiger.CHAPTERS_ONE_EXERCISE);
                break;
            case R.id.llt_title_2:
                HomeFragment.this.onHandleExercEvent(BuildConfiger.CHAPTERS_TWO_EXERCISE);
                break;
            case R.id.llt_title_3:
                HomeFragment.this.onHandleExercEvent(BuildConfiger.CHAPTERS_THREE_EXERCISE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * CollectActivity reads this type string back to pick its title texts and its queries.
     */
    private void onHandleCollectEvent(String mimeType) {
        Intent intent = new Intent(context,CollectActivity.class);
        intent.putExtra(BuildConfiger.COLLECT_TYPE, mimeType);
        startActivity(intent);
    }

    /**
     * ExerciseActivity receives the chosen type through the EXERCISE_TYPE extra.
     */
    private void onHandleExercEvent(String order_type) {
        Intent intent = new Intent(context,ExerciseActivity.class);
        intent.putExtra(BuildConfiger.EXERCISE_TYPE, order_type);
        startActivity(intent);
    }

    private void onHandleReviewEvent() {
        Intent intent = new Intent(context,AchievementActivity.class);
        startActivity(intent);
    }

    private void onHandleMockEvent() {
        Intent intent = new Intent(context,MockActivity.class);
        startActivity(intent);
    }

    /**
     * Both values default to 0 when never stored, so a stored timestamp of 0 marks the first
     * sign-in. The 24-hour window is measured from the last counted sign-in, because the timestamp
     * is only rewritten when the count grows. Signing in at time T gives count 1; a tap at T plus
     * 23 hours shows 1 again; a tap at T plus 25 hours stores the new time and shows 2.
     */
    private void onHandleSignEvent() {
        long time_stamp = getPref(BuildConfiger.TIME_STAMP);
        long counts = getPref(BuildConfiger.SIGN_COUNT);
        long currentTimestamp = System.currentTimeMillis();
        if (time_stamp == 0) {
            counts++;
            savePref(BuildConfiger.TIME_STAMP, currentTimestamp);
            savePref(BuildConfiger.SIGN_COUNT, counts);
            showSignDialog(counts);
        }else if (currentTimestamp - time_stamp < 1000*3600*24) {
            showSignDialog(counts);
        }else {
            counts++;
            savePref(BuildConfiger.SIGN_COUNT, counts);
            savePref(BuildConfiger.TIME_STAMP, currentTimestamp);
            showSignDialog(counts);
        }
    }

    /**
     * The dialog is non-cancelable, so back presses and outside taps leave it open and only the
     * close image dismisses it. The dialog returned by show() is kept final so that listener can
     * reach it.
     */
    private void showSignDialog(long counts) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.float_dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog, null);
        builder.setView(dialogView);
        TextView tv = dialogView.findViewById(R.id.tv_counts);
        tv.setText(String.valueOf(counts));
        builder.setCancelable(false);
        final AlertDialog showDialog = builder.show();
        ImageView imageView_close = dialogView.findViewById(R.id.image_close);
        imageView_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
    }

    /**
     * Returns 0 for a key not yet stored, which onHandleSignEvent relies on to detect the first
     * sign-in.
     */
    private long getPref(String key) {
        SharedPreferences pref = getSharedPreferences(BuildConfiger.SIGN_PREF);
        return pref.getLong(key, 0);
    }

    /**
     * commit writes the value synchronously on the calling thread before returning.
     */
    private void savePref(String key, long value) {
        SharedPreferences pref = getSharedPreferences(BuildConfiger.SIGN_PREF);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Both sign-in keys live in the same private preferences file named by SIGN_PREF.
     */
    private SharedPreferences getSharedPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Each firstlevel row becomes a TitleBean, with pid as mid, pname as name and pcount as
        // count; the serial column is only logged.
        List<TitleBean> titleItem = new ArrayList<TitleBean>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DBHelper.getInstance().getReadableDatabase();
            cursor = db.query("firstlevel", null, null, null, null, null, null);
            while(cursor.moveToNext()) {
                TitleBean titlebean = new TitleBean();
                titlebean.setMid(cursor.getInt(cursor.getColumnIndex("pid")));
                titlebean.setName(cursor.getString(cursor.getColumnIndex("pname")));
                titlebean.setCount(cursor.getInt(cursor.getColumnIndex("pcount")));
                Log.d("TAGG", cursor.getString(cursor.getColumnIndex("serial")));
                titleItem.add(titlebean);
            }
        } catch(Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            db.close();
        }
        // Runs after finally with whatever rows were read, so an exception partway through still
        // passes on the rows collected before it.
        initTitleArray(titleItem);
    }

    /**
     * Fills the three title slots in row order from the first three entries and stops after the
     * third. With fewer rows the remaining slots keep their layout text, and an empty list changes
     * nothing. Views are looked up through context rather than the fragment root, and each count
     * slot gets the fixed text "100", not the entry's stored count.
     */
    private void initTitleArray(List<TitleBean> titleItem) {
        int size = titleItem.size();
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    TextView tv1 = context.findViewById(R.id.title_1);
                    setText(tv1,titleItem.get(i).getName());
                    TextView tv2 = context.findViewById(R.id.title_count_1);
                    setText(tv2, "100");
                }else if (i == 1) {
                    TextView tv1 = context.findViewById(R.id.title_2);
                    setText(tv1,titleItem.get(i).getName());
                    TextView tv2 = context.findViewById(R.id.title_count_2);
                    setText(tv2, "100");
                }else if (i == 2) {
                    TextView tv1 = context.findViewById(R.id.title_3);
                    setText(tv1,titleItem.get(i).getName());
                    TextView tv2 = context.findViewById(R.id.title_count_3);
                    setText(tv2, "100");
                    break;
                }
            }
        }
    }

    private void setText(TextView tv, String name) {
        tv.setText(name);
    }
}
