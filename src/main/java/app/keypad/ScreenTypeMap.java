/*
 * Maps each ScreenType ordinal to a case number: PHONE to 1, TABLET_7 to 2, TABLET_10 to 3, and 0
 * for any other constant.
 */
package app.keypad;

import com.aldelio.notecal.model.ScreenType;

public abstract class ScreenTypeMap {
    public static final int[] $SwitchMap$com$burton999$notecal$model$ScreenType = new int[ScreenType.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at run time raises
        // NoSuchFieldError for that entry only and the initializer still completes.
        try {
            $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_7.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$burton999$notecal$model$ScreenType[ScreenType.TABLET_10.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
