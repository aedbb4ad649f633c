/*
 * Serves two callback roles chosen by how it is called. As a single-subscribe source, kind 0 asks
 * whether unsaved or changed editor text should be saved, and any other kind builds a drawable
 * from the file path in payload. As a success listener it receives app update info and may start
 * an update flow, with payload as the AppUpdateManager. The payload's type must match the role
 * used: a Context for kind 0, a String path for other kinds, and an AppUpdateManager for
 * onSuccess.
 */
package com.aldelio.notecal.ui.activity;

import android.content.Context;
import android.content.IntentSender;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.aldelio.notecal.R;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.OnSuccessListener;

import app.ui.BooleanDialogClickListener;
import app.graphics.ViewHelper;

final public class CalcNoteCallback2 implements A5.SingleOnSubscribeBridge, OnSuccessListener
{
	final public CalcNoteActivity activity;

	final public Object payload;

	final public int kind;

	public CalcNoteCallback2(CalcNoteActivity activity, Object payload, int kind)
	{
		this.kind = kind;
		this.activity = activity;
		this.payload = payload;
	}

	@Override
	public void k(J5.EmitterBridge emitter) {
        int kind = this.kind;
        Object payload = this.payload;
        CalcNoteActivity activity = this.activity;
        switch (kind) {
            case 0: {
                // A value of -1 means no prompt. It stays -1 when the editor is empty, or when a
                // note is open and unchanged.
                int messageResId = -1;
                if (!TextUtils.isEmpty((CharSequence)this.activity.editFormulas.getText())) {
                    if (activity.currentNote != null) {
                        if (activity.currentNote.isChanged(this.activity.editFormulas.getText())) {
                            messageResId = R.string.hint_changed;
                        }
                    } else {
                        messageResId = R.string.hint_unsaved;
                    }
                }
                // Either hint resource id builds the dialog. Each button gets a
                // BooleanDialogClickListener on the emitter, with 1 for save and 0 for discard,
                // and this method returns without handing the emitter anything itself.
                if (messageResId > 0) {
                    h.AlertDialogBuilderBridge builder = new h.AlertDialogBuilderBridge((Context)payload);
                    builder.e(R.string.app_name);
                    builder.b(messageResId);
                    builder.a.m = false;
                    builder.d(R.string.btn_save, new BooleanDialogClickListener(emitter, 1));
                    builder.c(R.string.btn_discard, new BooleanDialogClickListener(emitter, 0));
                    builder.f();
                    return;
                }
                // With nothing to ask, Boolean.FALSE is handed to the emitter's c.
                emitter.c(Boolean.FALSE);
                return;
            }
            default: {
                try {
                    // The payload must be a String path here. Any failure to build the drawable,
                    // including a failed cast, is handed to the emitter's b instead.
                    BitmapDrawable image = new BitmapDrawable(activity.getResources(), (String)payload);
                    emitter.c(image);
                }
                catch (Exception e) {
                    emitter.b(e);
                }
                return;
            }
        }
    }

	@Override
	public void onSuccess(Object object)
	{
        AppUpdateInfo info = (AppUpdateInfo)object;
        // The flow starts only for availability values 2 or 3 with update type 1 allowed; every
        // other case is ignored.
        if ((info.updateAvailability() == 2 || info.updateAvailability() == 3) && info.isUpdateTypeAllowed(1)) {
            try {
                AppUpdateManager appUpdateManager = (AppUpdateManager)this.payload;
                // The value 1000 is passed as the request code for the flow's result. A
                // SendIntentException is recorded rather than thrown.
                appUpdateManager.startUpdateFlowForResult(info, 1, this.activity, 1000);
            }
            catch (IntentSender.SendIntentException e) {
                ViewHelper.recordException(e);
            }
        }
    }
}
