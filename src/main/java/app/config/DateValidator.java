package app.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** A real calendar date typed in one of the app's two forms, dd-MM-yyyy (date ranges) or yyyy-MM-dd (birth dates). */
public class DateValidator {

    public static final Companion Companion = new Companion();

    public static boolean isValid(String date) {
        String[][] forms = {{ApiConfig.dateFormatDmy, "\\d{1,2}-\\d{1,2}-\\d{4}"}, {ApiConfig.dateFormatYmd, "\\d{4}-\\d{1,2}-\\d{1,2}"}};
        for (String[] form : forms) {
            if (!date.matches(form[1])) continue;
            SimpleDateFormat parser = new SimpleDateFormat(form[0]);
            parser.setLenient(false);
            try {
                parser.parse(date);
                return true;
            } catch (ParseException e) {
                return false;
            }
        }
        return false;
    }

    public static class Companion {
        public boolean isValid(String date) {
            return DateValidator.isValid(date);
        }
    }
}
