package support;

import com.aldelio.notecal.CalcNoteApplication;

/** Reads the app's string resources where no context is at hand. */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static String getString(int resId) {
        return CalcNoteApplication.getInstance().getString(resId);
    }
}
