package f2;

import fragments.DateFormatPreferenceDialogFragment;

/**
 * The date format list dialog under the name the preference screens and the pattern editor use.
 */
public class DateFormatListPreferenceDialogFragment extends DateFormatPreferenceDialogFragment {
}
