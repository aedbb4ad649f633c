package app.keypad;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.keypad2.Toasts;
import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.R;

public final class ReviewDialogClickListener implements DialogInterface.OnClickListener {
    public final ChangelogDialogFragment dialogFragment;
    public final int mode;

    public ReviewDialogClickListener(final ChangelogDialogFragment changelogDialogFragment, final int mode) {
        this.mode = mode;
        this.dialogFragment = changelogDialogFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0: {
                final ChangelogDialogFragment dialogFragment = this.dialogFragment;
                // The review flag is saved before the launch, so it stays set even when the store
                // cannot be opened.
                AppPreferences.INSTANCE.setBoolean(SettingKey.IS_WROTE_REVIEW, true);
                final Uri parse = Uri.parse("market://details?id=" + dialogFragment.getActivity().getPackageName());
                final Intent intent = new Intent("android.intent.action.VIEW").setData(parse);
                try {
                    dialogFragment.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toasts.showWarningRes(dialogFragment.getActivity(), R.string.play_store_not_found);
                }
                // dismissAllowingStateLoss closes the dialog even after the activity state has
                // been saved, where dismiss would throw.
                dialogFragment.dismissAllowingStateLoss();
                break;
            }
            default: {
                this.dialogFragment.dismissAllowingStateLoss();
                break;
            }
        }
    }
}
