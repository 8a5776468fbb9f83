/*
 * Lists the collected or wrong-answer questions of one exam book and lets the user remove one row
 * at a time. initData decodes the COLLECT_TYPE extra into a book marker and a folder type, picks a
 * query for that book's mid range, and fills the ListView through querySqlite. Tapping a row
 * records its index in itemPosition. The clear button then drops that row from the list and resets
 * its flag column in the database, so the question no longer matches the query. Back returns to
 * CollectActivity with the folder type.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qianghe.medicalby.adapter.CollDetailAdapter;
import com.example.qianghe.medicalby.sqlite.DBHelper;
import com.example.qianghe.medicalby.sqlite.QuestionBean;

import java.util.ArrayList;
import java.util.List;

//收藏夹数据管理
public class CollDetailActivity extends Activity
{
    //界面控件
    private TextView imageView_back = null;
    private RelativeLayout rl_clear = null;
    private ListView listView = null;
    private TextView tv_titleName = null;

    //列表数据
    private String collecType = null;
    private List<QuestionBean> itemArray = new ArrayList<>();
    private CollDetailAdapter collDetailAdapter = null;
    /**
     * -100 marks that no row is selected, and onClearHandleEvent refuses to clear while it holds
     * this value.
     */
    private int itemPosition = -100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //设置界面资源
        setContentView(R.layout.activity_collect_details);

        // initView must run first, because initData writes to tv_titleName and listView.
        initView();
        initData();
    }

    private void initData()
    {
        Intent intent = getIntent();
        String collectType = intent.getStringExtra(BuildConfiger.COLLECT_TYPE);

        //解析数据
        char[] delimiter = {'<', 'B', 'r', '>'};
        String[] split = collectType.split(String.copyValueOf(delimiter));
        String marker = (split[0]).trim();
        collecType = split[1];


        //解析对应的Marker
        String sql = null;
        // Each book owns a mid range: book one runs from 1 to 200, book two from 2100 to 2299, and
        // book three from 4200 to 4399. The collect folder filters on mstatus = 2 and the wrong
        // folder on sid = 2.
        if (collecType.equals(BuildConfiger.MIME_COLLECT))
        {
            tv_titleName.setText("收藏");

            if (marker.equals("中药执业药师-中医学专业知识(一)"))
            {
                sql = "select * from _leaflevel_old_20190513 where mid > 0 and mid < 201 and mstatus = 2 order by mid";
            }
            if (marker.contains("中药执业药师-中医学专业知识(二)"))
            {
                sql = "select * from _leaflevel_old_20190513 where mid >= 2100 and mid < 2300 and mstatus = 2 order by mid";
            }
            if (marker.contains("中药执业药师-中医学综合知识与技能"))
            {
                sql = "select * from _leaflevel_old_20190513 where mid >= 4200 and mid < 4400 and mstatus = 2 order by mid";
            }
        }

        if (collecType.equals(BuildConfiger.WRONG_COLLECT))
        {
            tv_titleName.setText("错题");

            if (marker.contains("中药执业药师-中医学专业知识(一)"))
            {
                sql = "select * from _leaflevel_old_20190513 where mid > 0 and mid < 201 and sid = 2 order by mid";
            }
            if (marker.contains("中药执业药师-中医学专业知识(二)"))
            {
                sql = "select * from _leaflevel_old_20190513 where mid >= 2100 and mid < 2300 and sid = 2 order by mid";
            }
            if (marker.contains("中药执业药师-中医学综合知识与技能"))
            {
                sql = "select * from _leaflevel_old_20190513 where mid >= 4200 and mid < 4400 and sid = 2 order by mid";
            }
        }

        itemArray = querySqlite(sql);
        // With no rows, no adapter is set, so the list stays empty and clearing can only report
        // that nothing is selected.
        if (itemArray.size() == 0)
        {
            Toast.makeText(CollDetailActivity.this, "没有任何记录", Toast.LENGTH_SHORT).show();
        } else
        {
            //数据渲染
            collDetailAdapter = new CollDetailAdapter(CollDetailActivity.this, itemArray);
            listView.setAdapter(collDetailAdapter);
        }
    }

    /**
     * Maps each row to a QuestionBean, reading the columns by name. Any exception shows a toast
     * and returns the rows read so far.
     */
    private List<QuestionBean> querySqlite(String sql)
    {
        List<QuestionBean> queryListCursor = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = null;
        Cursor cursor = null;

        try
        {
            sqLiteDatabase = DBHelper.getInstance().getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery(sql, null, null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    QuestionBean myQuestionBean = new QuestionBean();
                    myQuestionBean.setSerial(cursor.getInt(cursor.getColumnIndex("serial")));
                    myQuestionBean.setQuestion(cursor.getString(cursor.getColumnIndex("mquestion")));
                    myQuestionBean.setAnswer(cursor.getString(cursor.getColumnIndex("manswer")));
                    myQuestionBean.setDesc(cursor.getString(cursor.getColumnIndex("mdesc")));
                    myQuestionBean.setId(cursor.getInt(cursor.getColumnIndex("mid")));
                    myQuestionBean.setsId(cursor.getInt(cursor.getColumnIndex("sid")));
                    myQuestionBean.setStatue(cursor.getInt(cursor.getColumnIndex("mstatus")));
                    queryListCursor.add(myQuestionBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e)
        {
            Toast.makeText(CollDetailActivity.this, "查询失败", Toast.LENGTH_SHORT).show();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            sqLiteDatabase.close();
        }
        return queryListCursor;
    }

    private void initView()
    {
        imageView_back = findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new CustomOnClickListener());

        rl_clear = findViewById(R.id.rl_clear);
        rl_clear.setOnClickListener(new CustomOnClickListener());

        listView = findViewById(R.id.lv_collect);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the index is kept, and onClearHandleEvent later removes the itemArray entry
                // at this position.
                itemPosition = position;
            }
        });
        tv_titleName = findViewById(R.id.tv_titleName);
    }

    //系统控件事件类
    class CustomOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_back:
                    onBackHandleEvent();
                    break;
                case R.id.rl_clear:
                    onClearHandleEvent();
                    break;
                default:
                    break;
            }
        }
    }

    private void onClearHandleEvent()
    {
        if (itemPosition == -100)
        {
            Toast.makeText(CollDetailActivity.this, "请选择您要执行清除操作的目标行", Toast.LENGTH_SHORT).show();
        } else
        {
            // The row leaves the in-memory list first and the adapter is refreshed, then Update
            // applies the database change. Example: selecting row 2 of 5 removes it, leaves 4 rows
            // and resets itemPosition, so a second tap on clear needs a new selection.
            QuestionBean questionBean = itemArray.remove(itemPosition);
            collDetailAdapter.notifyDataSetChanged();
            listView.invalidate();
            itemPosition = -100;
            if (itemArray.size() == 0)
            {
                // With nothing left, the clear button stops responding.
                rl_clear.setEnabled(false);
            }
            Update(questionBean);
        }
    }

    /**
     * Writes the default back to the folder's flag column for that question's mid: mstatus 0 for
     * the collect folder and sid 0 for the wrong folder. After that, the query in initData no
     * longer returns it.
     */
    private void Update(QuestionBean questionBean)
    {
        if (collecType.equals(BuildConfiger.MIME_COLLECT))
        {
            String mId = Integer.toString(questionBean.getId());
            ContentValues contentValues = new ContentValues();
            contentValues.put("mstatus", BuildConfiger.STATUE_DEFAULT);
            update("_leaflevel_old_20190513", contentValues, "mid=?", new String[]{mId});
        }
        if (collecType.equals(BuildConfiger.WRONG_COLLECT))
        {
            String mId = Integer.toString(questionBean.getId());
            ContentValues contentValues = new ContentValues();
            contentValues.put("sid", BuildConfiger.SID_DEFAULT);
            update("_leaflevel_old_20190513", contentValues, "mid=?", new String[]{mId});
        }
    }

    /**
     * Opens a writable database on each call and closes it in finally. Returns true after update
     * runs and false if it throws.
     */
    private boolean update(String table, ContentValues values, String where, String[] whereArgs)
    {
        SQLiteDatabase db = null;
        try
        {
            db = DBHelper.getInstance().getWritableDatabase();
            db.update(table, values, where, whereArgs);
            return true;
        } catch (Exception e)
        {
            return false;
        } finally
        {
            db.close();
        }
    }

    private void onBackHandleEvent()
    {
        // Only the folder type is passed back, not the marker<Br>type form this screen received.
        Intent intent = new Intent(CollDetailActivity.this, CollectActivity.class);
        intent.putExtra(BuildConfiger.COLLECT_TYPE, collecType);
        startActivity(intent);
        finish();
    }
}
