package com.dornezo.refuseclas.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.ymsc.tool.R;
import com.dornezo.refuseclas.views.MyTitleBar;

/**
 * Shows the page at the URL extra under a title bar titled with the TITLE extra.
 */
public class MdWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_md_web_view);
        ((MyTitleBar) findViewById(R.id.title_bar)).setTitleText(getIntent().getStringExtra("TITLE"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("URL"));
    }
}
