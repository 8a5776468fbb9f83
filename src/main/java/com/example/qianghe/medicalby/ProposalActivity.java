/*
 * Shows a feedback screen with a text field, a back control and a confirm button. Confirming with
 * blank or whitespace-only text shows a prompt toast and keeps the screen open; any other text
 * shows a thanks toast and closes it. The entered text is only checked for emptiness and is not
 * stored or sent by this code.
 */
package com.example.qianghe.medicalby;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ProposalActivity extends Activity{
    private TextView imageView_back = null;
    private Button bt_confirm = null;
    private EditText et_content = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposal);
        // Listeners are wired only after setContentView, because initView looks its views up in
        // the inflated layout.
        initView();
    }

    private void initView() {
        et_content = findViewById(R.id.et_content);
        // The back control is a TextView, not a Button.
        imageView_back = findViewById(R.id.btn_back);
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        bt_confirm = findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // trim() makes input such as three spaces count as empty, so it gets the prompt
               // rather than the success path.
               if (et_content.getText().toString().trim().equals("")){
                   Toast.makeText(ProposalActivity.this,"请输入内容后，再提交",Toast.LENGTH_SHORT).show();
               }else{
                   Toast.makeText(ProposalActivity.this,"提交成功，感谢你的反馈",Toast.LENGTH_SHORT).show();
                   finish();
               }
            }
        });
    }
}
