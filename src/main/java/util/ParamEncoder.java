/*
 * Builds a form-encoded string from the map, in the map's iteration order, with each key and value
 * URL-encoded as UTF-8 and pairs joined by "&".
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParamEncoder {

    public static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // A null map gives "".
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes only between pairs, so an empty map also gives "".
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                builder.append('=');
                // A null value gives "key=". For example, {"a b": "x&y"} encodes to "a+b=x%26y".
                builder.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8; if it were not supported, the map's
            // toString() would be returned instead.
            return params.toString();
        }
        return builder.toString();
    }
}
