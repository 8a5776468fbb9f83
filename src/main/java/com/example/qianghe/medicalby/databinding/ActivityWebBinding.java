package com.example.qianghe.medicalby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding of layout/activity_web.xml. The layout declares no variable, so nothing is bound.
 */
public class ActivityWebBinding extends ViewDataBinding {

    public ActivityWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
