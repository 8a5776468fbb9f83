package com.example.qianghe.medicalby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qianghe.medicalby.R;
import com.example.qianghe.medicalby.sqlite.QuestionBean;

import java.util.List;

/**
 * A row a question: its stem and options, one a line, then its answer and explanation. It shows
 * the very list it is given, so a caller that removes from it and calls notifyDataSetChanged()
 * sees the row go.
 */
public class CollDetailAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<QuestionBean> questions;

    public CollDetailAdapter(Context context, List<QuestionBean> questions) {
        this.inflater = LayoutInflater.from(context);
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_coll_detail, parent, false);
        QuestionBean bean = questions.get(position);
        ((TextView) view.findViewById(R.id.tv_question)).setText(bean.getQuestion().replace("<BR>", "\n"));
        ((TextView) view.findViewById(R.id.tv_answer)).setText("答案：" + bean.getAnswer());
        ((TextView) view.findViewById(R.id.tv_analy)).setText("解析：" + bean.getDesc());
        return view;
    }
}
