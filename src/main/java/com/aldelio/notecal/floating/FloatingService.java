/*
 * Hosts the floating button and calculator overlays and reacts to setting changes while they
 * exist. onStartCommand checks that the widget is enabled and overlays are allowed, creates each
 * view once, and shows either the button or the calculator depending on the activation method. The
 * same method also decides whether the service runs in the foreground. onSharedPreferenceChanged
 * maps each changed setting to a theme, editor or summary refresh of the calculator. onDestroy
 * saves the calculator, removes both overlays and unregisters the preference listener.
 */
package com.aldelio.notecal.floating;

import app.util.CommonUtils;

import notification.NotificationHelper;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import app.calc.SummaryType;
import app.calc.ui.EditorTextWatcher;
import app.keypad2.Toasts;
import overlay.FloatingButtonListener;
import overlay.FloatingHost;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

import java.lang.ref.WeakReference;

import app.math.BigDecimalUtils;

import display.DisplayUtils;

import app.graphics.ViewHelper;

import broadcast.LocalBroadcaster;

public class FloatingService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, FloatingHost, FloatingButtonListener {

    public static final int UNSET_VALUE = 0;

    /**
     * Both overlays are null until the first start with an intent, and are set back to null in
     * onDestroy.
     */
    public FloatingCalculatorView calculatorView;
    public FloatingButtonView floatingButton;

    public static void startIfEnabled(Context context) {
        final Context applicationContext = context.getApplicationContext();
        CalcNoteApplication app = CalcNoteApplication.instance;

        // Without overlay permission nothing is started.
        if (DisplayUtils.canDrawOverlays(applicationContext)) {
            Intent intent = new Intent(applicationContext, FloatingService.class);
            applicationContext.startService(intent);
        }
    }

    public static void stopIfRunning() {
        Context context = CalcNoteApplication.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list of running services is scanned for this class, and at most one stop request is
        // sent.
        for (ActivityManager.RunningServiceInfo service: manager.getRunningServices(Integer.MAX_VALUE)) {
            if (FloatingService.class.getName().equals(service.service.getClassName())) {
                Intent stopIntent = new Intent(context, FloatingService.class);
                context.stopService(stopIntent);
                break;
            }
        }
    }

    /**
     * The base context is wrapped with the app's locale before it is attached, so this service's
     * resources follow that locale.
     */
    public final void wrapBaseContext(Context base) {
        base = ViewHelper.wrapWithLocale(base);
        super.attachBaseContext(base);
    }

    @Override
    public void attachBaseContext(Context base) {
        wrapBaseContext(base);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start and stop.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.calculatorView != null) {
            // A failed save is ignored so the views are still removed.
            try {
                this.calculatorView.saveState();
            } catch (Exception e) {
                // ignore
            }
            this.calculatorView.removeViews();
            this.calculatorView = null;
        }

        if (this.floatingButton != null) {
            CommonUtils.removeViewSafely(this.floatingButton.windowManager, this.floatingButton);
            this.floatingButton = null;
        }

        AppPreferences.getAppPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        FloatingCalculatorView view = this.calculatorView;
        int ordinal;
        try {
            // Keys that do not map to a SettingKey, or that fail to parse, are ignored.
            SettingKey key = SettingKey.fromKey(s);
            if (key == null) {
                return;
            }
            ordinal = key.ordinal();
        } catch (Exception e) {
            return;
        }
        EditorTextWatcher editor = view.editorController;
        try {
            // case labels are SettingKey ordinals
            switch (ordinal) {
                // Line-number visibility follows the setting; the editor is reloaded after the
                // next layout, once the new visibility has taken effect.
                case 5:
                    if (AppPreferences.getBoolean(SettingKey.SHOW_LINE_NO)) {
                        view.textLineNo.setVisibility(View.VISIBLE);
                    } else {
                        view.textLineNo.setVisibility(View.GONE);
                    }
                    view.textResults.getViewTreeObserver().addOnGlobalLayoutListener(new FloatingLayoutListener(view, 1));
                    break;
                // Appearance settings reapply the theme and relayout the window; relayout fails
                // when the calculator is not on screen, and that failure is ignored.
                case 37:
                case 38:
                case 19:
                case 20:
                case 35:
                case 36:
                case 52:
                case 53:
                case 92:
                case 23:
                case 22:
                case 28:
                case 30:
                case 29:
                case 31:
                case 32:
                    view.applyTheme();
                    try {
                        view.windowManager.updateViewLayout(view, view.layoutParams);
                    } catch (Exception e) {
                        // ignore
                    }
                    if (editor != null) {
                        editor.reloadSettings();
                        editor.refreshViews(true);
                    }
                    break;
                // These settings only affect how the editor computes or draws, so only the editor
                // is reloaded.
                case 60:
                case 61:
                case 62:
                case 64:
                case 66:
                case 63:
                case 72:
                case 68:
                case 80:
                case 82:
                    if (editor != null) {
                        editor.reloadSettings();
                        editor.refreshViews(true);
                    }
                    break;
                // The summary is redrawn with the newly chosen type before the editor is reloaded.
                case 69:
                    view.showSummary((SummaryType) AppPreferences.getValue(SettingKey.COMPUTATION_SUMMARIZER));
                    if (editor != null) {
                        editor.reloadSettings();
                        editor.refreshViews(true);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // When the widget is off or overlays are not allowed, a warning is shown and the service
        // stops; START_NOT_STICKY keeps the system from restarting it.
        boolean useFloatingWidget = AppPreferences.getBoolean(SettingKey.USE_FLOATING_WIDGET);
        if (! useFloatingWidget || ! DisplayUtils.canDrawOverlays(this)) {
            Toasts.showWarningRes(getApplicationContext(), 2131821793);
            this.stopSelf();
            return START_NOT_STICKY;
        }

        BigDecimalUtils.initialize();

        // A sticky restart delivers a null intent; the service then stays alive without showing
        // any view.
        if (intent == null) {
            return START_STICKY;
        }

        AppPreferences.getAppPreferences().registerOnSharedPreferenceChangeListener(this);

        boolean isCalcActivityResumed = CalcNoteApplication.getInstance().calcActivityResumed;

        // A resumed main screen is told to save its state synchronously, before the calculator
        // restores state below.
        if (isCalcActivityResumed) {
            Intent saveIntent = new Intent("com.example.notecal.SAVE_INSTANCE_STATE");
            LocalBroadcaster.getInstance(this).manager.sendBroadcastSync(saveIntent);
        }

        final Context applicationContext = this.getApplicationContext();
        final WindowManager windowManager = (WindowManager) applicationContext.getSystemService(WINDOW_SERVICE);

        // Views are created once and reused on later start commands.
        if (this.floatingButton == null) {
            this.floatingButton = new FloatingButtonView(this, windowManager);
            this.floatingButton.setFloatingButtonViewListener(this);
        }

        if (this.calculatorView == null) {
            this.calculatorView = new FloatingCalculatorView(this, windowManager);
            this.calculatorView.host = new WeakReference<>(this);
            this.calculatorView.applyTheme();
            this.calculatorView.restoreState();
        }

        // FLOATING_BUTTON shows only the button, while NOTIFICATION and SHORTCUT show only the
        // calculator. FLOATING_BUTTON and NOTIFICATION keep a foreground notification; SHORTCUT
        // removes it. Any other value changes neither.
        final FloatingWidgetActivationMethod floatingWidgetActivationMethod = (FloatingWidgetActivationMethod) AppPreferences.getValue(SettingKey.FLOATING_ACTIVATION_METHOD);
        if (floatingWidgetActivationMethod == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
            this.startForeground(2131820573, NotificationHelper.buildFloatingNotification(this));
            CommonUtils.addViewSafely(this.floatingButton.windowManager, this.floatingButton, this.floatingButton.layoutParams);
            this.calculatorView.removeViews();
        } else {
            if (floatingWidgetActivationMethod == FloatingWidgetActivationMethod.NOTIFICATION) {
                this.startForeground(2131820573, NotificationHelper.buildFloatingNotification(this));
            } else if (floatingWidgetActivationMethod == FloatingWidgetActivationMethod.SHORTCUT) {
                this.stopForeground(true);
            }

            CommonUtils.removeViewSafely(this.floatingButton.windowManager, this.floatingButton);
            this.calculatorView.restoreState();
            CommonUtils.addViewSafely(this.calculatorView.windowManager, this.calculatorView, this.calculatorView.layoutParams);
        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
