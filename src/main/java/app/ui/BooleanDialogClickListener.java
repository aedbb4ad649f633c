package app.ui;

import android.content.DialogInterface;

import completable.CompletableEmitter;
import emitter.Emitter;

/**
 * Dialog button listener that emits a fixed Boolean chosen by the mode.
 */
public final class BooleanDialogClickListener implements DialogInterface.OnClickListener
{
	public final Emitter callback;
	// 0: emits false, otherwise: emits true
	public final int mode;

	public BooleanDialogClickListener(CompletableEmitter completableEmitter, int i)
	{
		this.mode = i;
		this.callback = completableEmitter;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		switch (this.mode) {
		case 0:
			((CompletableEmitter) this.callback).emit(Boolean.FALSE);
			dialogInterface.dismiss();
			return;
		default:
			((CompletableEmitter) this.callback).emit(Boolean.TRUE);
			dialogInterface.dismiss();
			return;
		}
	}
}
