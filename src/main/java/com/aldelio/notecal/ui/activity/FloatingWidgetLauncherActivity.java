package com.aldelio.notecal.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.aldelio.notecal.floating.FloatingService;

/**
 * Has no UI. The pinned shortcut opens it; it starts the floating calculator and finishes.
 */
public class FloatingWidgetLauncherActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingService.startIfEnabled(this);
        finish();
    }
}
