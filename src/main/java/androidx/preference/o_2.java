package androidx.preference;

import java.io.Serializable;

/**
 * Preference.OnPreferenceChangeListener under its shipped short name: a receives the new value,
 * which is then stored (true).
 */
public interface o_2 extends Preference.OnPreferenceChangeListener {

  void a(Serializable newValue);

  @Override
  default boolean onPreferenceChange(Preference preference, Object newValue) {
    a((Serializable) newValue);
    return true;
  }
}
