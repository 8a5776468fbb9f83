/*
 * Shows the most recent mock-exam result and offers to start a new exam. initData reads the newest
 * examresult row and fills in the score, name, right, wrong and total counts and elapsed time;
 * with no row, the views keep their layout text. The back button returns to MainActivity and the
 * exam button opens TestActivity, each finishing this activity.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.qianghe.medicalby.sqlite.DBHelper;

public class MockActivity extends Activity {

    private TextView image_back                                     = null;
    private TextView tv_mark                                        = null;
    private TextView tx_time                                        = null;
    private Button bt_examination                                   = null;
    private TextView tv_name                                        = null;
    private TextView tv_right_count                                 = null;
    private TextView tv_wrong_count                                 = null;
    private TextView tv_count                                       = null;
    private TextView tv_time                                        = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DBHelper.getInstance().getReadableDatabase();
            // Ordering by id descending with limit 0,1 returns at most one row, the one with the
            // highest id.
            String sql = "select * from examresult order by id desc limit 0,1";
            cursor = db.rawQuery(sql, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                // The score text uses examRight, the same value as the right-answer count below,
                // so 60 right answers show 60分 and 60题.
                tv_mark.setText(cursor.getInt(cursor.getColumnIndex("examRight")) + "分");
                tv_name.setText(cursor.getString(cursor.getColumnIndex("examName")));
                tv_right_count.setText(cursor.getInt(cursor.getColumnIndex("examRight")) + "题");
                tv_wrong_count.setText(cursor.getInt(cursor.getColumnIndex("examWrong")) + "题");
                tv_count.setText(cursor.getInt(cursor.getColumnIndex("examTotal")) + "题");
                // Shows the stored examTime string unchanged after the label.
                tx_time.setText("累计用时 " + cursor.getString(cursor.getColumnIndex("examTime")));
                // Exam duration is a fixed label and does not depend on the stored row.
                tv_time.setText("45分钟");
            }
        } catch (Exception e) {
        } finally {
            // An exception while reading is caught, and any views not yet set keep their previous
            // text.
            if (null != cursor) {
                cursor.close();
            }
            db.close();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        image_back = findViewById(R.id.btn_back);
        image_back.setOnClickListener(new CustomOnClickListener());
        tv_mark = findViewById(R.id.tv_mark);
        tx_time = findViewById(R.id.tx_time);
        bt_examination = findViewById(R.id.bt_examination);
        bt_examination.setOnClickListener(new CustomOnClickListener());
        tv_name = findViewById(R.id.tv_name);
        tv_right_count = findViewById(R.id.tv_right_count);
        tv_wrong_count = findViewById(R.id.tv_wrong_count);
        tv_count = findViewById(R.id.tv_count);
        tv_time = findViewById(R.id.tv_time);
    }

    /**
     * Both branches finish this activity after starting the next screen, so it is not left on the
     * back stack.
     */
    class CustomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                Intent intent1 = new Intent(MockActivity.this,MainActivity.class);
                startActivity(intent1);
                MockActivity.this.finish();
                break;
            case R.id.bt_examination:
                Intent intent = new Intent(MockActivity.this,TestActivity.class);
                startActivity(intent);
                MockActivity.this.finish();
            break;
            default:
                break;
            }
        }
    }
}
