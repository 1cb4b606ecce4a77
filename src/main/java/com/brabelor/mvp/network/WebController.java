package com.brabelor.mvp.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request that hands the response body, as text, to its listener together with the
 * request code, and a failure as its message.
 */
public class WebController<T> extends Request<T> {

    public WebResponseListener listener;
    public int iRequestCode;

    public WebController(int method, String url, WebResponseListener listener, int requestCode) {
        super(method, url, listener);
        this.listener = listener;
        this.iRequestCode = requestCode;
    }

    /**
     * The body is decoded with the charset of the response, UTF-8 when it gives none.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String strBody = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success((T) strBody, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onWebRequestResponse((String) response, iRequestCode);
    }

    @Override
    public void deliverError(VolleyError error) {
        listener.onWebRequestError(error.getMessage(), iRequestCode);
    }

    /**
     * Volley's listeners, plus the two callbacks with the request code that this request calls.
     */
    public interface WebResponseListener extends Response.Listener<String>, Response.ErrorListener {

        void onWebRequestError(String error, int iRequestCode);

        void onWebRequestResponse(String strResponse, int iRequestCode);
    }
}
