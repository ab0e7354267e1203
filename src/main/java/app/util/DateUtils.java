/*
 * Converts between the server's timestamp pattern and the display pattern. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between calls.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The server's timestamps (yyyy-MM-dd'T'HH:mm:ss) and their display form. */
public class DateUtils {

    public static Date parse(String timestamp) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);
    }

    public static String format(Date date) {
        // "hh" with "aa" gives a 12-hour clock followed by an AM/PM marker.
        return new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(date);
    }
}
