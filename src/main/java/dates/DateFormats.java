/*
 * Formats a Date as yyyy-MM-dd'T'HH:mm:ss.SSS followed by a literal Z, always in UTC whatever the
 * device's time zone.
 */
package dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** ISO 8601 timestamps in UTC with milliseconds, as crash reports write them. */
public final class DateFormats {

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; Locale.US keeps
     * the digits ASCII.
     */
    private static final ThreadLocal<SimpleDateFormat> ISO_8601 = ThreadLocal.withInitial(() -> {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    });

    private DateFormats() {
    }

    public static String toIso8601(Date date) {
        return ISO_8601.get().format(date);
    }
}
