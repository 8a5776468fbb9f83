package com.example.qianghe.medicalby;

import android.app.Application;

import com.example.qianghe.medicalby.sqlite.DBHelper;

/**
 * Hands the question database its Context before any screen asks for it.
 */
public class MedicalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DBHelper.init(this);
    }
}
