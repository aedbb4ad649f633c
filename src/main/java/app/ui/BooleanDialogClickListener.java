/*
 * Dialog button listener that emits a fixed Boolean through an emitter bridge and then dismisses
 * the dialog. The mode given at construction picks which value is emitted.
 */
package app.ui;

import android.content.DialogInterface;

public final class BooleanDialogClickListener implements DialogInterface.OnClickListener
{
	public final J5.EmitterBridge callback;
	// 0: emits false, otherwise: emits true
	public final int mode;

	public BooleanDialogClickListener(J5.EmitterBridge completableEmitter, int i)
	{
		this.mode = i;
		this.callback = completableEmitter;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		switch (this.mode) {
		case 0:
			((J5.EmitterBridge) this.callback).c(Boolean.FALSE);
			// The answer is emitted before the dismiss call, so the emitter receives it while the
			// dialog is still showing.
			dialogInterface.dismiss();
			return;
		default:
			((J5.EmitterBridge) this.callback).c(Boolean.TRUE);
			dialogInterface.dismiss();
			return;
		}
	}
}
