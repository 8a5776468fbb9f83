/*
 * Shows the most recent exam scores as a row of circular progress views, one per stored result, or
 * a tip panel when there are none. onCreate calls initView before initData, because initData uses
 * the inflater, flow layout and panels that initView looks up. getMockRecords reads the examRight
 * scores from the database and hands them, oldest first, to a TagAdapter whose getView builds one
 * progress item per score. Both back buttons start MainActivity and close this screen.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qianghe.medicalby.flowlayout.FlowLayout;
import com.example.qianghe.medicalby.flowlayout.TagAdapter;
import com.example.qianghe.medicalby.flowlayout.TagFlowLayout;
import com.example.qianghe.medicalby.sqlite.DBHelper;
import com.example.uikit.CompletedView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementActivity extends Activity
{
    //界面控件
    private TextView imageView_back = null;
    private TextView imageView_back_a = null;
    private LinearLayout linearLayout = null;
    private LinearLayout llt_parent_record = null;
    private LinearLayout llt_tip = null;

    //圆形进度条控件
    private CompletedView completedView = null;
    private TextView textView = null;
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //设置界面资源
        setContentView(R.layout.activity_achievement);

        initView();
        initData();
    }

    private void initData()
    {
        // An empty list, whether from no rows or from a swallowed query error, takes the else
        // branch and swaps the record area for the tip.
        final List<String> markArray = getMockRecords();
        if (markArray.size() > 0)
        {
            mFlowLayout.setAdapter(new TagAdapter<String>(markArray)
            {

                @Override
                public View getView(FlowLayout parent, int position, String s)
                {
                    // These fields are overwritten on every getView call, so afterwards they refer
                    // only to the last item built.
                    linearLayout = (LinearLayout) mInflater.inflate(R.layout.circle_progressbar, mFlowLayout, false);
                    linearLayout.setVisibility(View.VISIBLE);
                    completedView = linearLayout.findViewById(R.id.tasks_view);
                    // The scores were stored by getMockRecords as Integer.toString output, so they
                    // parse back to the same ints, and that value becomes the progress drawn.
                    completedView.setProgress(Integer.parseInt(markArray.get(position)));
                    textView = linearLayout.findViewById(R.id.tv_times);
                    // Labels count from 1 in list order. With results oldest-first, position 0
                    // shows 第1次 for the oldest of the loaded rows.
                    textView.setText("第" + Integer.toString(position + 1) + "次");
                    return linearLayout;
                }
            });
        } else
        {
            llt_parent_record.setVisibility(View.INVISIBLE);
            llt_tip.setVisibility(View.VISIBLE);
        }
    }

    private void initView()
    {
        imageView_back = findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AchievementActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mInflater = LayoutInflater.from(this);
        mFlowLayout = findViewById(R.id.id_flowlayout);
        llt_tip = findViewById(R.id.layout_tip);
        imageView_back_a = findViewById(R.id.btn_back_a);
        imageView_back_a.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AchievementActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        llt_parent_record = findViewById(R.id.llt_parent_record);
    }

    //根据真题卷记录
    private List<String> getMockRecords()
    {
        List<String> recordList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;
        // Reads the newest nine rows by id, since limit 0,9 means offset 0 and count 9. The list
        // is reversed at the end so the oldest of them comes first.
        String sql = "select * from examresult order by id desc limit 0,9";
        try
        {
            sqLiteDatabase = DBHelper.getInstance().getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery(sql, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    int examRight = cursor.getInt(cursor.getColumnIndex("examRight"));
                    recordList.add(Integer.toString(examRight));
                } while (cursor.moveToNext());
            }
        } catch (Exception e)
        {

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        // Example: ids 12 down to 4 are read in that order, then reversed so that id 4 is at
        // position 0 and id 12 is last.
        Collections.reverse(recordList);
        return recordList;
    }
}
