/*
 * Forwards each preference click to e and returns its boolean as the listener's result.
 */
package androidx.preference;

/** Preference.OnPreferenceClickListener: e is onPreferenceClick. */
public interface PreferenceClickListenerBridge extends Preference.OnPreferenceClickListener {

  boolean e(Preference preference);

  @Override
  default boolean onPreferenceClick(Preference preference) {
    return e(preference);
  }
}
