/*
 * Reports how a restore subscription from BackupPreferenceHandler ended, using the owner's
 * fragment activity for the toasts. a() shows the success toast. onError records the throwable
 * through Logger and then shows the failure toast. Kind 0 is passed for the JSON array restore and
 * kind 1 for the text import, and both kinds behave the same.
 */
package app.keypad;

import app.keypad2.Toasts;
import app.logging.Logger;

import com.aldelio.notecal.R;

public final class RestoreResultCallback implements A5.CompletableObserverBridge {
    public final int kind;
    public final BackupPreferenceHandler owner;

    public RestoreResultCallback(BackupPreferenceHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void a() {
        int kind = this.kind;
        BackupPreferenceHandler owner = this.owner;
        switch (kind) {
            case 0:
                Toasts.showSuccessRes(owner.fragment.getActivity(), R.string.message_success_restore);
                return;
            default:
                Toasts.showSuccessRes(owner.fragment.getActivity(), R.string.message_success_restore);
                return;
        }
    }

    /**
     * The disposable is not kept, so this callback cannot cancel the restore.
     */
    @Override
    public final void b(C5.DisposableBridge disposable) {
    }

    @Override
    public final void onError(Throwable error) {
        int kind = this.kind;
        BackupPreferenceHandler owner = this.owner;
        switch (kind) {
            case 0:
                Logger.recordException(error);
                Toasts.showErrorRes(owner.fragment.getActivity(), R.string.message_fail_restore);
                return;
            default:
                Logger.recordException(error);
                Toasts.showErrorRes(owner.fragment.getActivity(), R.string.message_fail_restore);
                return;
        }
    }
}
