package androidx.preference;

/** Preference.OnPreferenceClickListener under its shipped short name: e is onPreferenceClick. */
public interface p_2 extends Preference.OnPreferenceClickListener {

  boolean e(Preference preference);

  @Override
  default boolean onPreferenceClick(Preference preference) {
    return e(preference);
  }
}
