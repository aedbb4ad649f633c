/*
 * Runs when the user opens the full app from the floating calculator. It stores the window's
 * position and size as JSON in preferences, for example {"x":10,"y":20,"width":300,"height":400},
 * and saves the calculator's state. It then starts CalcNoteActivity and removes the overlay views.
 */
package com.aldelio.notecal.floating;

import com.google.gson.JsonObject;

import android.content.Context;
import android.content.Intent;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.ui.activity.CalcNoteActivity;

import viewutil.BaseAction;

public class FloatingOpenAction extends BaseAction {

    public final FloatingCalculatorView view;
    public final Context context;

    public FloatingOpenAction(FloatingCalculatorView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void saveAndOpenApp() {
        JsonObject json = new JsonObject();
        json.addProperty("x", this.view.layoutParams.x);
        json.addProperty("y", this.view.layoutParams.y);
        json.addProperty("width", this.view.layoutParams.width);
        json.addProperty("height", this.view.layoutParams.height);
        String floatingWidgetLocation = json.toString();

            AppPreferences.setString(SettingKey.FLOATING_WIDGET_LOCATION, floatingWidgetLocation);

        // The state is saved before the activity starts and before the views are removed.
        this.view.saveState();

        // アプリを開く
        final Intent activityIntent = new Intent(this.context, CalcNoteActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
        // Activity.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(activityIntent);

        // フローティング計算機を閉じる
        this.view.removeViews();
    }
}
