/*
 * Turns a list of TitleBean into list rows, each with a book name and its count; the row layout
 * item_collect is inflated once and then reused when the list passes back an old row.
 */
package com.example.qianghe.medicalby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qianghe.medicalby.R;
import com.example.qianghe.medicalby.sqlite.TitleBean;

import java.util.List;

/**
 * A row a book: its name and how many of its questions are kept.
 */
public class CollectAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged().
     */
    private final List<TitleBean> titleItem;

    public CollectAdapter(Context context, List<TitleBean> titleItem) {
        this.inflater = LayoutInflater.from(context);
        this.titleItem = titleItem;
    }

    @Override
    public int getCount() {
        return titleItem.size();
    }

    @Override
    public Object getItem(int position) {
        return titleItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_collect, parent, false);
        // The count goes through Integer.toString below because TextView.setText(int) would read
        // the number as a string resource id.
        TitleBean bean = titleItem.get(position);
        ((TextView) view.findViewById(R.id.tv_book_name)).setText(bean.getName());
        ((TextView) view.findViewById(R.id.tv_book_count)).setText(Integer.toString(bean.getCount()));
        return view;
    }
}
