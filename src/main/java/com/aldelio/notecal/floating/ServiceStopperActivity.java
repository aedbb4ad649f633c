/*
 * Stops the floating calculator from a screen that shows nothing and finishes itself at once: it
 * cancels the notification, stops the service if it is running and turns the floating-widget
 * setting off.
 */
package com.aldelio.notecal.floating;

import notification.NotificationHelper;

import android.app.Activity;
import android.os.Bundle;

import app.startup.AppPreferences;
import app.startup.SettingKey;

public class ServiceStopperActivity extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // フローティング計算機を停止する
        NotificationHelper.cancelNotification();
        FloatingService.stopIfRunning();
        // With this setting off, any later start of the service shows a warning and stops again in
        // onStartCommand.
        AppPreferences.setBoolean(SettingKey.USE_FLOATING_WIDGET, false);
        
        this.finish();
    }
}
