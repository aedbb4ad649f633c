package shortcut;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * A launcher shortcut: its id, label, icon and the intents it starts.
 */
public final class ShortcutDescriptor {

    public final Context context;
    public final String id;
    public CharSequence label;
    public IconCompat icon;
    public Intent[] intents;

    public ShortcutDescriptor(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    /** The same shortcut as AndroidX's ShortcutInfoCompat. */
    public ShortcutInfoCompat toShortcutInfo() {
        return new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(label)
                .setIcon(icon)
                .setIntents(intents)
                .build();
    }
}
