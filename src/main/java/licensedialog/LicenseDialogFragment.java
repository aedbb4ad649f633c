package licensedialog;

import de.psdev.licensesdialog.LicensesDialogFragment;

/**
 * The licences dialog; its arguments (ARGUMENT_NOTICES and the display options) are the library's.
 */
public class LicenseDialogFragment extends LicensesDialogFragment {
}
