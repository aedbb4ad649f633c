/*
 * Builds a ShortcutDescriptor and refuses one that has no label or no intent.
 */
package shortcut;

import android.content.Context;
import android.text.TextUtils;

/**
 * Fills a ShortcutDescriptor; build() checks that it has a label and an intent.
 */
public final class ShortcutDescriptorBuilder {

    public final ShortcutDescriptor descriptor;

    public ShortcutDescriptorBuilder(Context context, String id) {
        this.descriptor = new ShortcutDescriptor(context, id);
    }

    public ShortcutDescriptor build() {
        // TextUtils.isEmpty counts a null label as empty, so both null and "" throw.
        if (TextUtils.isEmpty(descriptor.label)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        // A null array and a zero-length array are both refused.
        if (descriptor.intents == null || descriptor.intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        // The builder's own instance is returned, so fields set on it later still show through.
        return descriptor;
    }
}
