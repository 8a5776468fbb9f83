/*
 * Lets the user search a local SQLite question table by keyword and keeps the search history as
 * clickable tags. Pressing Enter with non-blank text runs a LIKE query, lists matches in a
 * ListView and appends the term to the history; tapping a tag reruns the query for that term.
 * History lives in oRec as terms each followed by two spaces, mirrored into recList for the tags,
 * loaded from SharedPreferences in initView and written back in onDetach. Tag rendering goes
 * through handler message 1, which rebuilds the flow layout's adapter from recList.
 */
package com.example.qianghe.medicalby;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qianghe.medicalby.adapter.CollDetailAdapter;
import com.example.qianghe.medicalby.flowlayout.FlowLayout;
import com.example.qianghe.medicalby.flowlayout.TagAdapter;
import com.example.qianghe.medicalby.flowlayout.TagFlowLayout;
import com.example.qianghe.medicalby.sqlite.DBHelper;
import com.example.qianghe.medicalby.sqlite.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment {
    private TagFlowLayout mFlowLayout;
    private EditText editText ;
    private LayoutInflater mInflater;
    /**
     * History terms in display order; the tag at position i queries recList.get(i).
     */
    private List<String> recList =null;
    /**
     * Raw history as persisted, e.g. "fever  cough  " after two searches; null while nothing has
     * been stored.
     */
    private String oRec = null;
    private ListView lv_record = null;
    private TextView tv_label_history;
    private LinearLayout llt_record = null;
    private CollDetailAdapter detailAdapter = null;

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search,null);

        initView(view);
        return view;
    }
    private void initView(View view) {
        mInflater = LayoutInflater.from(context);
        mFlowLayout = view.findViewById(R.id.id_flowlayout);
        tv_label_history = view.findViewById(R.id.tv_label_history);
        editText = view.findViewById(R.id.et_search);
        lv_record = view.findViewById(R.id.lv_record);
        // The result list starts hidden so the history area is what shows first.
        lv_record.setVisibility(View.INVISIBLE);
        llt_record = view.findViewById(R.id.llt_search_history);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Checking ACTION_DOWN makes one Enter press search once rather than again on key
                // up; returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    String txt = editText.getText().toString().trim();
                    if (!txt.equals("")){

                        clearPreList();
                        String sql = "select * from _leaflevel_old_20190513 where mquestion like ?";
                        // Wrapping the term in % matches it anywhere in mquestion, and binding it
                        // as an argument keeps quotes in the term from altering the SQL.
                        query(sql, new String[]{"%" + txt + "%"});
                        // Terms are appended even if already present, so repeating a search adds
                        // another tag.
                        addItemRecord(txt);
                    }else{
                        Toast.makeText(context,"请输入您要查询的关键字",Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the search box swaps from results back to the history area; non-empty
                // edits change nothing here.
                if (editText.getText().toString().trim().equals("")){
                    lv_record.setVisibility(View.INVISIBLE);
                    llt_record.setVisibility(View.VISIBLE);
                }
            }
        });
        recList = new ArrayList<>();
        oRec = getPref(BuildConfiger.REC_ITEM);

        if (oRec == null || oRec.length() <=0){
            tv_label_history.setVisibility(View.INVISIBLE);
        }else{
            // Splits on the two-space separator: "fever  cough  " yields ["fever", "cough"], since
            // String.split drops the trailing empty piece.
            String[] rec = oRec.split("  ");
            if (rec != null && rec.length > 0){
                for (int i = 0 ; i < rec.length;i++){
                    recList.add(rec[i]);
                }
                tv_label_history.setVisibility(View.VISIBLE);
                // A zero delay posts the tag refresh to the message queue instead of building the
                // adapter inline.
                this.handler.sendEmptyMessageDelayed(1,0);
            }
        }


        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {

                String sql = "select * from _leaflevel_old_20190513 where mquestion like ?";
                // Tag clicks query but do not add the term to the history again.
                query(sql, new String[]{"%" + recList.get(position) + "%"});
                return true;
            }
        });

    }

    private void addItemRecord(String txt) {
        if (oRec == null){
            oRec = txt+ "  ";
        }else{
            oRec += txt + "  ";
        }
        recList.add(txt);
        tv_label_history.setVisibility(View.VISIBLE);
        this.handler.sendEmptyMessageDelayed(1,0);

    }

    /**
     * Message 1 replaces the whole TagAdapter each time, so every tag is re-inflated from
     * R.layout.tv.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){

                mFlowLayout.setAdapter(new TagAdapter<String>(recList)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, String s)
                    {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                                mFlowLayout, false);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(s);

                        return tv;
                    }
                });

            }
            super.handleMessage(msg);
        }

    };

    private String getPref(String id) {
        SharedPreferences settings = getSharedPreferences(BuildConfiger.REC_PREF);
        // Returns null when the key is absent, which initView treats as no history.
        return settings.getString(id, null);
    }

    private void savePref(String id, String txt) {
        SharedPreferences settings = getSharedPreferences(BuildConfiger.REC_PREF);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(id, txt);
        // commit() writes synchronously, so the history is on disk when this returns.
        editor.commit();
    }

    private SharedPreferences getSharedPreferences(String rec_pref) {
        return context.getSharedPreferences(rec_pref, Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {

    }

    private void clearPreList() {
        // Only clears once an adapter was set; old results vanish even if the new query finds
        // nothing.
        if (detailAdapter != null){
            lv_record.setAdapter(null);
        }
    }

    private void query(String sql1, String[] args) {
        List<QuestionBean> questions = new ArrayList<>();
        SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql1, args, null);
            // moveToFirst returns false for an empty result, so zero rows leave questions empty.
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    QuestionBean qBean = new QuestionBean();
                    qBean.setSerial(cursor.getInt(cursor.getColumnIndex("serial")));
                    qBean.setQuestion(cursor.getString(cursor.getColumnIndex("mquestion")));
                    qBean.setAnswer(cursor.getString(cursor.getColumnIndex("manswer")));
                    qBean.setDesc(cursor.getString(cursor.getColumnIndex("mdesc")));
                    qBean.setId(cursor.getInt(cursor.getColumnIndex("mid")));
                    qBean.setsId(cursor.getInt(cursor.getColumnIndex("sid")));
                    qBean.setStatue(cursor.getInt(cursor.getColumnIndex("mstatus")));
                    questions.add(qBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure while reading, such as a missing column, is only logged; rows read before
            // it stay in questions.
            Log.e("----->","模糊查询出错啦...");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        db.close();
        // With no matches only a toast is shown and visibility is left as it was.
        if (questions.size() ==0){
            Toast.makeText(context,"未找到相关内容",Toast.LENGTH_SHORT).show();
        }else{
            detailAdapter = new CollDetailAdapter(context, questions);
            lv_record.setAdapter(detailAdapter);
            lv_record.setVisibility(View.VISIBLE);
            llt_record.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // History is persisted only here, so terms added since attach are saved when the fragment
        // detaches.
        savePref(BuildConfiger.REC_ITEM,oRec);
        super.onDetach();
    }
}
