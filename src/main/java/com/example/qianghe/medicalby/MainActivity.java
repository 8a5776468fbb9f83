/*
 * Hosts three tab fragments in one frame and switches among them as the bottom radio group
 * changes. onCreate builds the fragment list, swapping in any fragments the fragment manager
 * restored under their index tags, and then shows the home tab. switchFragment hides the current
 * fragment and adds or shows the target. It tags each added fragment with its list index so a
 * later restore can find it, and latestFragment records which fragment is visible.
 */
package com.example.qianghe.medicalby;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    private List<BaseFragment> baseFragments				= null;
    /**
     * The fragment currently visible; it stays null until the first switch in onCreate.
     */
    private BaseFragment latestFragment						= null;
    private FrameLayout frameLayout							= null;
    private RadioGroup radioGroup							= null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initTabFragmentByMenuArray();
        // latestFragment is still null here, so the home fragment is added (or shown, when it was
        // restored) without hiding anything; restored tab buttons then switch to their own tab.
        switchFragment(latestFragment, baseFragments.get(0));
    }

    private void initView() {
        frameLayout = findViewById(R.id.frame);
        radioGroup = findViewById(R.id.rg_tab_bar);
        // The home button is checked before the listener is attached, so this does not trigger a
        // switch; onCreate performs the first switch itself.
        radioGroup.check(R.id.rb_home);
        radioGroup.setOnCheckedChangeListener(new OnRadioGroupCheckedChangeListener());
    }

    class OnRadioGroupCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Button ids map to list positions 0, 1 and 2, in the order the fragments are added.
            // An unknown id falls back to 0, the home tab.
            int index = 0;

            switch (checkedId) {
            case R.id.rb_home:
                index = 0;
                break;
            case R.id.rb_search:
                index = 1;
                break;
            case R.id.rb_settings:
                index = 2;
                break;
            default:
                break;
            }
            BaseFragment baseFragment = getCurrentFragment(index);
            switchFragment(latestFragment, baseFragment);
        }
    }

    private BaseFragment getCurrentFragment(int index) {
        return baseFragments.get(index);
    }

    private void initTabFragmentByMenuArray() {
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        if (baseFragments == null) {
            baseFragments = new ArrayList<BaseFragment>();
        }
        baseFragments.add(new HomeFragment());
        baseFragments.add(new SearchFragment());
        baseFragments.add(new SettingFragment());
        // After a configuration change the fragment manager has restored the fragments it held:
        // those are kept in place of the new ones, so none is added a second time.
        for (int i = 0; i < baseFragments.size(); i++) {
            BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag(Integer.toString(i));
            if (restored != null) {
                baseFragments.set(i, restored);
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param from           当前的Fragment
     * @param to             到达的Fragment
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Selecting the tab already shown does nothing. A fragment not yet added is added to the
        // frame with its index as tag (the search tab gets tag "1"). A fragment already added is
        // only shown, so its view and state are kept while it is hidden.
        if (from != to) {
            latestFragment = to;
            FragmentManager fm = getSupportFragmentManager();
            // 开启Fragment事务
            FragmentTransaction transaction = fm.beginTransaction();

            if (!to.isAdded()) {
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.add(R.id.frame, to, Integer.toString(baseFragments.indexOf(to))).commit();
                }
            } else {
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.show(to).commit();
                }
            }
        }
    }
}
