/*
 * Lists the selectable launcher icons, pairing each drawable resource id with a string name that
 * getName returns. Callers look up the drawable through getResourceId.
 */
package com.aldelio.notecal.model;

import com.aldelio.notecal.R;

public enum LauncherIcon {
    ORIGINAL_BLUE(R.drawable.icon_launcher_original_blue, "original_launcher_blue"),
    ORIGINAL_EMERALD(R.drawable.icon_launcher_original_emerald, "original_launcher_emerald"),
    ORIGINAL_GREEN(R.drawable.icon_launcher_original_green, "original_launcher_green"),
    DEFAULT_BLUE(R.drawable.icon_launcher_default_blue, "default_launcher_blue"),
    DEFAULT_BROWN(R.drawable.icon_launcher_default_brown, "default_launcher_brown"),
    DEFAULT_DARK(R.drawable.icon_launcher_default_dark, "default_launcher_dark"),
    DEFAULT_GREEN(R.drawable.icon_launcher_default_green, "default_launcher_green"),
    DEFAULT_LIGHT_GREEN(R.drawable.icon_launcher_default_light_green, "default_launcher_light_green"),
    DEFAULT_LIME(R.drawable.icon_launcher_default_lime, "default_launcher_lime"),
    DEFAULT_ORANGE(R.drawable.icon_launcher_default_orange, "default_launcher_orange"),
    DEFAULT_PINK(R.drawable.icon_launcher_default_pink, "default_launcher_pink"),
    DEFAULT_PURPLE(R.drawable.icon_launcher_default_purple, "default_launcher_purple"),
    DEFAULT_TEAL(R.drawable.icon_launcher_default_teal, "default_launcher_teal");

    /**
     * getName returns this string, not the enum constant name from name(), e.g. DEFAULT_TEAL gives
     * "default_launcher_teal".
     */
    private final String name;

    private final int resourceId;

    /**
     * Takes the resource id first and the name second, which is the order every constant above
     * passes them in.
     */
    private LauncherIcon(int resourceId, String name) {
        this.resourceId = resourceId;
        this.name = name;
    }


    /**
     * Gets the icon name of this {@link LauncherIcon}.
     *
     * @return the icon name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Gets the resourceId of this {@link LauncherIcon}.
     *
     * @return the resourceId
     */
    public int getResourceId() {
        return this.resourceId;
    }
}
