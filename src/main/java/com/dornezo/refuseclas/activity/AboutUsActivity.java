/*
 * Shows the about screen: the title bar gets its text, then this package's versionName is read
 * from the package manager and shown after a label. If the lookup fails, the stack trace is
 * printed and the layout's version text stays.
 */
package com.dornezo.refuseclas.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.views.MyTitleBar;

/**
 * The app's name and its version from the manifest.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((MyTitleBar) findViewById(R.id.title_bar)).setTitleText("关于我们");
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
