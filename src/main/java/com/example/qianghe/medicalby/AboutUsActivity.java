/*
 * Shows the about-us screen from the activity_about_us layout and closes itself when the btn_back
 * view is tapped.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public class AboutUsActivity extends Activity
{
    //界面控件
    private TextView imageView_back = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //设置界面资源
        setContentView(R.layout.activity_about_us);

        //初始化控件
        initView();
    }

    private void initView()
    {
        imageView_back = findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // finish() removes this activity from the back stack rather than starting a new
                // screen, so the user returns to whichever screen opened it.
                finish();
            }
        });
    }
}
