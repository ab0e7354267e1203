/*
 * Regular-expression checks for PAN and Aadhaar formats; a null argument gives false.
 */
package validation;

import java.util.regex.Pattern;

public class PanValidator {

    /**
     * Five uppercase letters, four digits and one uppercase letter, such as "ABCDE1234F";
     * lowercase fails.
     */
    private static final Pattern PAN = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]$");
    /**
     * Twelve digits, the first from 2 to 9, with one optional whitespace after the 4th and 8th
     * digits, such as "2345 6789 0123".
     */
    private static final Pattern AADHAAR = Pattern.compile("^[2-9][0-9]{3}\\s?[0-9]{4}\\s?[0-9]{4}$");

    public static boolean isValidPan(String pan) {
        return pan != null && PAN.matcher(pan).matches();
    }

    /**
     * Same result as isValidPan.
     */
    public static boolean isValid(String pan) {
        return isValidPan(pan);
    }

    public static boolean isValidAadhaar(String aadhaar) {
        return aadhaar != null && AADHAAR.matcher(aadhaar).matches();
    }
}
