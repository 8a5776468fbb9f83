/*
 * Builds the settings screen, whose four rows dispatch by view id to open the about screen, open
 * the feedback screen, run the cache dialog, or do nothing for contact. The cache row shows a
 * non-cancelable dialog holding a CompletedView, while a background thread steps a progress
 * counter up to 100 at 100 ms per step and then dismisses it. The counter is a fragment field, so
 * once it reaches 100 later runs show a toast and close at once.
 */
package com.example.qianghe.medicalby;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.uikit.CompletedView;

public class SettingFragment extends BaseFragment {
    private RelativeLayout rl_cache = null;
    private RelativeLayout rl_proposal = null;
    private RelativeLayout rl_about = null;
    private RelativeLayout rl_contact = null;
    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting,null);
        if (view == null)
            return null;
        else{
            rl_cache = view.findViewById(R.id.tab_layout_clear_cache);
            rl_cache.setOnClickListener(new CustomOnClickListener());
            rl_proposal = view.findViewById(R.id.tab_layout_proposal);
            rl_proposal.setOnClickListener(new CustomOnClickListener());
            rl_about = view.findViewById(R.id.tab_layout_about);
            rl_about.setOnClickListener(new CustomOnClickListener());
            rl_contact = view.findViewById(R.id.tab_layout_contact);
            rl_contact.setOnClickListener(new CustomOnClickListener());
        }
        return view;
    }

    // 关于  进入事件处理
    private void onAboutUsHandleEvent() {
        Intent intent = new Intent(context, AboutUsActivity.class);
        startActivity(intent);
    }

    // 反馈信息  事件处理
    private void onProposalHandleEvent() {
        Intent intent = new Intent(context, ProposalActivity.class);
        startActivity(intent);
    }

    // 清理缓存  事件处理
    private void onCacheHandleEvent() {
        clearCache();
    }

    private void clearCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.float_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cache_clear, null);
        builder.setView(view);
        CompletedView mCompletedView = view.findViewById(R.id.tasks_view);
        // Non-cancelable, so back or outside taps cannot close it; only ProgressRunable dismisses
        // it.
        builder.setCancelable(false);
        AlertDialog mAlertDialog = builder.show();
        // The counting runs off the UI thread so its 100 ms sleeps do not block the screen.
        new Thread(new ProgressRunable(mCompletedView,mAlertDialog)).start();
    }

    private void onContactHandleEvent() {}

    /**
     * Shared by every ProgressRunable and kept for this fragment instance; it only increases, so
     * it stays at 100 after the first full run.
     */
    private int mCurrentProgress = 0;
    class ProgressRunable implements Runnable{
        private CompletedView mCompletedView;
        private AlertDialog mAlertDialog;
        public ProgressRunable(CompletedView completedView,AlertDialog ad){
            this.mCompletedView = completedView;
            this.mAlertDialog = ad;
        }

        @Override
        public void run() {
            // A value of 100 means a previous run finished; the toast is posted to the UI thread
            // because run() executes on the worker thread.
            if (mCurrentProgress == 100){
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,"没有可清理的垃圾...",Toast.LENGTH_SHORT).show();
                    }
                });
            }else {
                // From 0 this is 100 steps of 100 ms, about 10 seconds; a run starting at 40 takes
                // about 6 seconds.
                while (mCurrentProgress < 100) {
                    mCurrentProgress++;
                    mCompletedView.setProgress(mCurrentProgress);

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached on both paths, so the dialog closes whether it counted or only showed the
            // toast.
            mAlertDialog.dismiss();
        }
    }

    @Override
    protected void initData() {

    }

    class CustomOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Ids not listed here are ignored.
            switch (view.getId()){
                case R.id.tab_layout_about:
                    onAboutUsHandleEvent();
                    break;
                case R.id.tab_layout_proposal:
                    onProposalHandleEvent();
                    break;
                case R.id.tab_layout_contact:
                    onContactHandleEvent();
                    break;
                case R.id.tab_layout_clear_cache:
                    onCacheHandleEvent();
                    break;
            }
        }
    }
}
