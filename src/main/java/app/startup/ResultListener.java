/*
 * Callback that receives a SettingKey together with its value as an untyped Object.
 */
package app.startup;

public interface ResultListener {
    void onResult(SettingKey settingKey, Object value);
}
