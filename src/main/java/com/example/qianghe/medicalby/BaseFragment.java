/*
 * Builds the fragment's root view once through createRootView and reuses it on later onCreateView
 * calls. It then calls initData when the host activity is created. Subclasses supply both hooks,
 * and context is refreshed from getActivity each time the view is requested.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * 上下文
     */
    protected Activity context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //判断rootView是否为空，避免重复创建rootView导致的布局混乱
        context = getActivity();
        if (rootView == null) {
            rootView = createRootView(inflater, container, savedInstanceState);
            //移开rootView，防止重复使用rootView出错
            ViewGroup p = (ViewGroup) rootView.getParent();
            // If createRootView attached the view to a parent, it is detached here so the
            // framework can add it to the container itself.
            if (p != null) {
                p.removeView(rootView);
            }
        }
        //返回
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData runs before the superclass call, and by then onCreateView has already set
        // rootView and context.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 创建根视图
     */
    protected abstract View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
