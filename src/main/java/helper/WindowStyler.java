package helper;

import android.view.Window;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;

import app.startup.AppPreferences;
import app.startup.SettingKey;

import com.aldelio.notecal.model.FunctionHelp;

import java.util.List;

import scope.LifecycleScope;

/**
 * Small shared helpers: window colours from the settings, text building for the keypads and
 * messages, the one-parameter function help entries and the lifecycle scopes of subscriptions.
 */
public final class WindowStyler {

    private WindowStyler() {
    }

    // ---- window colours

    /** Colours the status bar with the colour stored under the given setting. */
    public static void applyWindowColor(AppPreferences preferences, SettingKey key, Window window) {
        window.setStatusBarColor(AppPreferences.getInt(key));
    }

    public static void applyStatusBarColor(AppPreferences preferences, SettingKey key, Window window) {
        applyWindowColor(preferences, key, window);
    }

    public static void applyHeaderColor(AppPreferences preferences, SettingKey key, Window window) {
        applyWindowColor(preferences, key, window);
    }

    public static void setStatusBarColor(AppPreferences preferences, SettingKey key, Window window) {
        applyWindowColor(preferences, key, window);
    }

    // ---- text

    /** Appends the text to the end of the field's text and puts the cursor after it. */
    public static void appendText(EditText editText, StringBuilder builder, String text) {
        builder.append((CharSequence) editText.getText()).append(text);
        editText.setText(builder.toString());
        editText.setSelection(editText.length());
    }

    public static void insertText(EditText editText, StringBuilder builder, String text) {
        appendText(editText, builder, text);
    }

    public static String appendSeparator(String text, String separator) {
        return text + separator;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String formatMessage(String message, int value) {
        return message + value;
    }

    /** The element at the given position counted from the end (1 = the last one). */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    // ---- function help

    /** Help for a function with one parameter (name and description). */
    public static FunctionHelp createFunctionHelp(int signatureResource, int descriptionResource, int returnValueResource,
                                                  int parameterNameResource, int parameterDescriptionResource) {
        return new FunctionHelp(signatureResource, descriptionResource, returnValueResource)
                .param(parameterNameResource, parameterDescriptionResource);
    }

    // ---- subscription scopes

    /** The scope that ends a subscription with the lifecycle. */
    public static LifecycleScope from(Lifecycle lifecycle) {
        return new LifecycleScope(lifecycle);
    }

    /** The same scope as a converter (k5.AutoDisposeConverter) for the short-named RxJava classes. */
    public static k5.AutoDisposeConverter lifecycleScope(Lifecycle lifecycle) {
        return new k5.AutoDisposeConverter(new m5.LifecycleScopeProvider(lifecycle));
    }
}
