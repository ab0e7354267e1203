/*
 * A Volley POST that sends the given map as form fields, decodes the answer as UTF-8 text and
 * hands that text to one listener. The second constructor wraps both callbacks so that a shared
 * handler is rebound before either runs.
 */
package network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FormRequest extends Request<String> {

    private final Map<String, String> params;
    private final Response.Listener<String> listener;

    public FormRequest(String url, Map<String, String> params, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    /** For a handler that several callers share: before.run() puts this caller's listener back on it before the answer or the error reaches it. */
    public FormRequest(String url, Map<String, String> params, Runnable before, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        this(url, params, response -> {
            // Runs first in both paths, including the error path, so the shared handler already
            // points at this caller when it reports.
            before.run();
            listener.onResponse(response);
        }, error -> {
            before.run();
            errorListener.onErrorResponse(error);
        });
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // UTF-8 is used whatever charset the headers name; caching follows the response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
