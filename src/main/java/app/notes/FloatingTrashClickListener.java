/*
 * Handles a tap on the trash overlay's icon by recording a warning that the overlay was still on
 * screen, then removing the owning FloatingTrashView through the window manager it was built with.
 */
package app.notes;

import android.view.View;

import app.util.CommonUtils;

import com.aldelio.notecal.firebase.WarningException;

import app.graphics.ViewHelper;

public final class FloatingTrashClickListener implements View.OnClickListener {
    public final FloatingTrashView trashView;

    public FloatingTrashClickListener(FloatingTrashView floatingtrashview) {
        trashView = floatingtrashview;
    }

    @Override
    public final void onClick(View view) {
        ViewHelper.recordException2(new WarningException("A FloatingTrashView is remaining on the screen for any reason."));

        FloatingTrashView floatingtrashview = trashView;
        CommonUtils.removeViewSafely(floatingtrashview.windowManager, floatingtrashview);
    }
}
