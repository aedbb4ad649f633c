/*
 * On a long press, asks for confirmation before the device-dependent settings are reset; the
 * positive button hands the work to DialogClickListener with code 3.
 */
package app.keypad;

import android.view.View;

import com.aldelio.notecal.ui.fragment.PreferenceFragment;

import app.view.AlertDialogBuilder;
import dialog.AlertParams;

public final class ResetLongClickListener implements View.OnLongClickListener {

    public final PreferenceFragment fragment;

    public ResetLongClickListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        final AlertDialogBuilder builder = new AlertDialogBuilder(this.fragment.getActivity());
        final AlertParams params = builder.params;
        params.title = "Reset confirmation";
        params.message = "Are you sure you want to reset the device-dependent settings?";
        builder.setPositiveButton(android.R.string.yes, new DialogClickListener(this, 3));
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();

        // Returning false reports the long press as not consumed by this listener.
        return false;
    }
}
