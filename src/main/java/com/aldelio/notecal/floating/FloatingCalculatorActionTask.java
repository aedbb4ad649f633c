/*
 * Runs one of three follow-up actions for the floating calculator, chosen by mode, and the type of
 * target depends on that mode. Mode 0 stores the window's position and size and saves the
 * calculator state. When a hosting FloatingService is still available, it also removes the
 * calculator views and brings back the trigger that matches the activation-method setting. Mode 1
 * clears the saved state and refreshes the notification for notification activation. Any other
 * mode closes an open popup and re-adds the calculator window; there target must be a
 * FloatingCallback whose target is a LoadDraftTask, or the casts throw.
 */
package com.aldelio.notecal.floating;

import com.google.gson.JsonObject;

import app.startup.AppPreferences;
import app.startup.SettingKey;
import app.util.CommonUtils;

import notification.NotificationHelper;

import android.view.View;

import com.aldelio.notecal.model.FloatingWidgetActivationMethod;

import q2.RunOnClickListener;

public final class FloatingCalculatorActionTask extends RunOnClickListener
{
    /**
     * Selects the branch in a(); modes 0 and 1 expect target to be a FloatingCalculatorView.
     */
    public final int mode;
    public final Object target;

    public FloatingCalculatorActionTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void a()
    {
        switch (this.mode)
        {
            case 0: {
                FloatingCalculatorView floatingCalculatorView = (FloatingCalculatorView) this.target;
                // Stored as one JSON string, e.g. {"x":10,"y":20,"width":300,"height":400}.
                JsonObject location = new JsonObject();
                location.addProperty("x", floatingCalculatorView.layoutParams.x);
                location.addProperty("y", floatingCalculatorView.layoutParams.y);
                location.addProperty("width", floatingCalculatorView.layoutParams.width);
                location.addProperty("height", floatingCalculatorView.layoutParams.height);
                AppPreferences.setString(SettingKey.FLOATING_WIDGET_LOCATION, location.toString());
                floatingCalculatorView.saveState();
                // With no host, or a host that yields no service, the state is still saved, but
                // the views stay in place and no button or notification is touched.
                if (floatingCalculatorView.host != null)
                {
                    FloatingService floatingService = (FloatingService) floatingCalculatorView.host.get();
                    if (floatingService != null)
                    {
                        floatingCalculatorView.removeViews();
                        FloatingWidgetActivationMethod buttonType = (FloatingWidgetActivationMethod) AppPreferences.getValue(SettingKey.FLOATING_ACTIVATION_METHOD);
                        // The two checks exclude each other; any other activation method re-adds
                        // nothing and leaves the notification unchanged.
                        if (buttonType == FloatingWidgetActivationMethod.FLOATING_BUTTON) {
                        	FloatingButtonView view = floatingService.floatingButton;
                            CommonUtils.addViewSafely(view.windowManager, view, view.layoutParams);
                            NotificationHelper.updateNotification();
                        }
                        if (buttonType == FloatingWidgetActivationMethod.NOTIFICATION) {
                            NotificationHelper.updateNotification();
                        }
                    }
                }
                break;
            }
            case 1: {
                FloatingCalculatorView.clearSavedState((FloatingCalculatorView) this.target, true);
                FloatingWidgetActivationMethod buttonType = (FloatingWidgetActivationMethod) AppPreferences.getValue(SettingKey.FLOATING_ACTIVATION_METHOD);
                if (buttonType == FloatingWidgetActivationMethod.NOTIFICATION) {
                    NotificationHelper.updateNotification();
                }
                break;
            }
            default: {
                FloatingCallback cb = (FloatingCallback) this.target;
                View view = ((LoadDraftTask) cb.target).view.popupView;
                // Without an open popup nothing happens; popupView is cleared before the
                // calculator is re-added so later checks see no popup.
                if (view != null)
                {
                    CommonUtils.removeViewSafely(((LoadDraftTask) cb.target).view.windowManager, view);
                    FloatingCalculatorView calculatorView = ((LoadDraftTask) cb.target).view;
                    calculatorView.popupView = null;
                    CommonUtils.addViewSafely(calculatorView.windowManager, calculatorView, calculatorView.layoutParams);
                }
            }
        }
    }
}
