/*
 * Sets a preference's summary from a cloud backup config lookup. onSuccess shows the config's
 * error text when hasError() is true, otherwise the account when isEnabled() is true. A null or
 * disabled config, a call to a(), or an error clears the summary, and onError also logs the
 * throwable.
 */
package app.keypad;

import androidx.preference.Preference;

import app.logging.Logger;

import com.aldelio.notecal.model.CloudBackupConfig;

public final class CloudAccountSummaryObserver implements A5.MaybeObserverBridge {
    public final Preference preference;

    public CloudAccountSummaryObserver(Preference preference) {
        this.preference = preference;
    }

    @Override
    public final void a() {
        this.preference.setSummary("");
    }

    /**
     * The disposable is not kept, so this observer cannot cancel the lookup.
     */
    @Override
    public final void b(C5.DisposableBridge disposable) {
    }

    @Override
    public final void onError(Throwable error) {
        Logger.recordException(error);
        this.preference.setSummary("");
    }

    @Override
    public final void onSuccess(Object o) {
        CloudBackupConfig config = (CloudBackupConfig) o;
        Preference preference = this.preference;
        // The error wins over the account, so a config that has an error and is enabled still
        // shows the error.
        if (config != null) {
            if (config.hasError()) {
                preference.setSummary(config.getError());
            } else if (config.isEnabled()) {
                preference.setSummary(config.getAccount());
            } else {
                preference.setSummary("");
            }
        } else {
            preference.setSummary("");
        }

    }
}
