package com.dornezo.refuseclas.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * MyTitleBar's default back handler: finishes the activity that the context is.
 */
public class BackClickListener implements View.OnClickListener {
    private final Context context;

    public BackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
