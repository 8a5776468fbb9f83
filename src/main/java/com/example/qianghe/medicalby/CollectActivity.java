/*
 * Lists, per exam section, how many questions are in the user's collection or wrong-question set,
 * chosen by the type string in the launching intent. onCreate binds views in initView before
 * initData, because initData writes into the title and tip views and hands the list to the
 * adapter. initData runs three row-counting queries through querySqlite and keeps only the
 * sections with a nonzero count in titleItem. That same list backs both the adapter and the
 * item-click lookup. Tapping a row opens the detail screen; the back button returns to
 * MainActivity, and both actions finish this activity.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.qianghe.medicalby.adapter.CollectAdapter;
import com.example.qianghe.medicalby.sqlite.DBHelper;
import com.example.qianghe.medicalby.sqlite.TitleBean;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends Activity {

    private TextView imageView_back													= null;
    private ListView listView														= null;
    private LinearLayout llt_tip													= null;
    private TextView tv_nodata_tip                                                  = null;
    /**
     * Type read from the intent extra; it is compared against MIME_COLLECT and WRONG_COLLECT in
     * initData and passed on again to the detail screen.
     */
    private String collecType														= null;
    /**
     * Section entries in display order; a list position maps directly to an index here, so the
     * click handler and the adapter must work from this same list.
     */
    private List<TitleBean> titleItem												= new ArrayList<TitleBean>();
    private CollectAdapter adapter													= null;
    private TextView tv_titleName                                                   = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        collecType = this.getIntent().getStringExtra(BuildConfiger.COLLECT_TYPE);
        // The two type branches differ only in their texts and in the filter column (mstatus = 2
        // here, sid = 2 below); each counts rows in the same three mid ranges.
        if (collecType.equals(BuildConfiger.MIME_COLLECT)) {
            tv_titleName.setText("收藏");
            tv_nodata_tip.setText("暂无收藏");
            String sqlOrderOne = "select * from _leaflevel_old_20190513 where mid > 0 and mid < 201 and mstatus = 2 order by mid";
            int countchaptersOneCollect = querySqlite(sqlOrderOne);
            // A section is added only when it has rows, so list positions shift: if section one
            // counts 0 and section two counts 4, position 0 shows section two.
            if (countchaptersOneCollect > 0) {
                TitleBean chapters = new TitleBean();
                chapters.setName("中药执业药师-中医学专业知识(一)");
                chapters.setCount(countchaptersOneCollect);
                titleItem.add(chapters);
            }
            String sqlOrderTwo = "select * from _leaflevel_old_20190513 where mid >= 2100 and mid < 2300 and mstatus = 2 order by mid";
            int countchaptersTwoCollect = querySqlite(sqlOrderTwo);
            if (countchaptersTwoCollect > 0) {
                TitleBean chapters = new TitleBean();
                chapters.setName("中药执业药师-中医学专业知识(二)");
                chapters.setCount(countchaptersTwoCollect);
                titleItem.add(chapters);
            }
            String sqlOrderThere = "select * from _leaflevel_old_20190513 where mid >= 4200 and mid < 4400 and mstatus = 2 order by mid";
            int countchaptersThereCollect = querySqlite(sqlOrderThere);
            if (countchaptersThereCollect > 0) {
                TitleBean chapters = new TitleBean();
                chapters.setName("中药执业药师-中医学综合知识与技能");
                chapters.setCount(countchaptersThereCollect);
                titleItem.add(chapters);
            }
        }

        if (collecType.equals(BuildConfiger.WRONG_COLLECT)) {
            tv_titleName.setText("错题");
            tv_nodata_tip.setText("暂无错题");
            //查找第一章错题
            String sqlOrderOne = "select * from _leaflevel_old_20190513 where mid > 0 and mid < 201 and sid = 2 order by mid";
            int countchaptersOneWrong = querySqlite(sqlOrderOne);
            if (countchaptersOneWrong > 0) {
                TitleBean chapters = new TitleBean();
                chapters.setName("中药执业药师-中医学专业知识(一)");
                chapters.setCount(countchaptersOneWrong);
                titleItem.add(chapters);
            }

            //查找第二章错题
            String sqlOrderTwo = "select * from _leaflevel_old_20190513 where mid >= 2100 and mid < 2300 and sid = 2 order by mid";
            int countchaptersTwoWrong = querySqlite(sqlOrderTwo);
            if (countchaptersTwoWrong > 0) {
                TitleBean chapters = new TitleBean();
                chapters.setName("中药执业药师-中医学专业知识(二)");
                chapters.setCount(countchaptersTwoWrong);
                titleItem.add(chapters);
            }

            //查找第三章错题
            String sqlOrderThere = "select * from _leaflevel_old_20190513 where mid >= 4200 and mid < 4400 and sid = 2 order by mid";
            int countchaptersThereWrong = querySqlite(sqlOrderThere);
            if (countchaptersThereWrong > 0) {
                TitleBean chapters = new TitleBean();
                chapters.setName("中药执业药师-中医学综合知识与技能");
                chapters.setCount(countchaptersThereWrong);
                titleItem.add(chapters);
            }
        }
        // If the type matches neither constant, or every count is zero, no adapter is set and only
        // the tip layout is made visible.
        if (titleItem.size() == 0) {
            llt_tip.setVisibility(View.VISIBLE);
        } else {
            adapter = new CollectAdapter(this, titleItem);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        imageView_back = findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new CustomOnClickListener());
        listView = findViewById(R.id.lv_collect);
        llt_tip = findViewById(R.id.layout_tip);
        tv_nodata_tip = findViewById(R.id.tv_nodata_tip);
        // Looks up the tapped entry by its position in titleItem, the same list given to
        // CollectAdapter, so the two always agree on order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TitleBean item = titleItem.get(position);
                CollectActivity.this.onItemHandleEvent(item);
            }
        });
        tv_titleName = findViewById(R.id.tv_titleName);
    }

    private void onClearHandleEvent() {}

    class CustomOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch(v.getId()) {
            case R.id.btn_back:
                onBackHandleEvent();
                break;
            default:
                break;
            }
        }
    }

    /**
     * Opens MainActivity and finishes this activity so it is not left on the back stack.
     */
    private void onBackHandleEvent() {
        Intent intent = new Intent(CollectActivity.this,MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Packs the section name and the type into one extra joined by the literal "<Br>". For
     * example, a tap on section two in wrong-question mode sends the section-two name, then
     * "<Br>", then the WRONG_COLLECT value.
     */
    private void onItemHandleEvent(TitleBean titleItem) {
        Intent intent = new Intent(CollectActivity.this,CollDetailActivity.class);
        intent.putExtra(BuildConfiger.COLLECT_TYPE, titleItem.getName() + "<Br>" + collecType);
        startActivity(intent);
        finish();
    }

    /**
     * Counts result rows by stepping the cursor from the first row to the last. For example, three
     * matching rows run the do-while three times and return 3, while an empty result or a null
     * cursor returns 0. An exception inside the try is caught and the count reached so far is
     * returned; cursor and database are closed in finally.
     */
    private int querySqlite(String sql) {
        int count = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DBHelper.getInstance().getReadableDatabase();
            cursor = db.rawQuery(sql, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    count++;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            db.close();
        }
        return count;
    }
}
