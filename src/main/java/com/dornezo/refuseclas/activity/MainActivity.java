/*
 * Builds the launcher screen from a pager fed by MainPagerAdapter and a tab row bound to it,
 * giving each tab the adapter's custom view, then shows the privacy dialog until the user has
 * agreed once.
 */
package com.dornezo.refuseclas.activity;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.ymsc.tool.R;
import com.dornezo.refuseclas.adapter.MainPagerAdapter;
import com.dornezo.refuseclas.util.SpUtil;
import com.dornezo.refuseclas.views.NoScrollViewPager;
import com.dornezo.refuseclas.views.dialogs.BaseDialog;
import com.dornezo.refuseclas.views.dialogs.PrivacyDialog;

/**
 * The launcher: three bottom tabs over a pager that only tabs can switch, and on first start the
 * privacy consent over them.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NoScrollViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page, so it has to run before the loop, where getTabAt would
        // otherwise return null.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        // The flag is set only by onConfirm, so the dialog returns on every launch until the user
        // confirms; cancelling finishes the activity and stores nothing.
        if (!SpUtil.getInstance(this).getBoolean("sp_privacy_agreed")) {
            new PrivacyDialog(this, new BaseDialog.ActionListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm() {
                    SpUtil.getInstance(MainActivity.this).putBoolean("sp_privacy_agreed", true);
                }
            }).show();
        }
    }
}
