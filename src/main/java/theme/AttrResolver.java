/*
 * Looks up theme attributes through MaterialAttributes, either returning null or throwing with a
 * theme setup message.
 */
package theme;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

/** Theme attribute lookup (Material's MaterialAttributes). */
public final class AttrResolver {
    private AttrResolver() {
    }

    public static TypedValue resolve(Context context, int attributeResId) {
        // Returns null when the context's theme does not define the attribute.
        return MaterialAttributes.resolve(context, attributeResId);
    }

    /**
     * Takes the attribute id before the context, the reverse of resolve.
     */
    public static TypedValue resolveOrThrow(int attributeResId, Context context, String errorMessageComponent) {
        TypedValue value = MaterialAttributes.resolve(context, attributeResId);
        if (value == null) {
            // %1$s names the component needing the attribute, and %2$s is the attribute's resource
            // name. getResourceName itself throws Resources.NotFoundException for an unknown id.
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. "
                            + "You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    errorMessageComponent, context.getResources().getResourceName(attributeResId)));
        }
        return value;
    }
}
