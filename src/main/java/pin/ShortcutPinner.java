/*
 * Converts the descriptor with toShortcutInfo and asks the launcher to pin it, returning false
 * where the launcher cannot pin; no callback is registered.
 */
package pin;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

import shortcut.ShortcutDescriptor;

/**
 * Asks the launcher to pin a shortcut.
 */
public final class ShortcutPinner {

    private ShortcutPinner() {
    }

    public static boolean requestPinShortcut(Context context, ShortcutDescriptor shortcut) {
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut.toShortcutInfo(), null);
    }
}
