package androidx.preference;

import java.io.Serializable;

/**
 * Preference.OnPreferenceChangeListener: a receives the new value,
 * which is then stored (true).
 */
public interface PreferenceChangeListenerBridge extends Preference.OnPreferenceChangeListener {

  void a(Serializable newValue);

  @Override
  default boolean onPreferenceChange(Preference preference, Object newValue) {
    a((Serializable) newValue);
    return true;
  }
}
