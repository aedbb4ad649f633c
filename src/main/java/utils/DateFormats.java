package utils;

import java.text.DateFormat;

/**
 * The date and time format of the file lists (the locale's medium date with short time).
 */
public final class DateFormats {

    public static final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    private DateFormats() {
    }
}
