/*
 * Performs one HTTPS GET. execute merges the encoded query map into the stored URL, applies the
 * headers collected by addHeader, reads the UTF-8 body and wraps it with the status code in an
 * HttpResponse. Headers only reach the connection inside execute, so add them first. Each execute
 * opens and closes its own connection.
 */
package app.http;

import logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import threading.ThreadChecks;

public class HttpGetRequest {
    private final String url;
    private final Map params;
    private final Map headers;

    public HttpGetRequest(String url, Map params) {
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }

    /**
     * Joins entries as key=value pairs separated by &, in the map's iteration order. Values are
     * URL-encoded as UTF-8, but keys are appended as they are, and a null value yields a bare
     * "key=". An empty map returns an empty string.
     */
    private String encodeParams(Map map) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();

        Iterator iter = map.entrySet().iterator();
        if (!iter.hasNext()) {
            return "";
        }
        Map.Entry param = (Map.Entry) iter.next();
        result.append((String) param.getKey())
                .append("=")
                .append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");

        while (iter.hasNext()) {
            param = (Map.Entry) iter.next();
            result.append("&")
                    .append((String) param.getKey())
                    .append("=")
                    .append(param.getValue() != null ? URLEncoder.encode((String) param.getValue(), "UTF-8") : "");
        }

        return result.toString();
    }

    private String buildUrl(String url, Map params) throws UnsupportedEncodingException {
        String encodedParams = encodeParams(params);
        if (encodedParams.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return !url.endsWith("&") ? url + "&" + encodedParams : url + encodedParams;
        }

        // url doesn't contain '?' char
        return url + "?" + encodedParams;
    }

    /**
     * Reads 8192-char chunks until end of stream; execute closes the stream afterwards in its
     * finally block.
     */
    private String readBody(InputStream is) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder sb = new StringBuilder();
        int charsRead;
        while ((charsRead = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, charsRead);
        }
        return sb.toString();
    }

    public HttpResponse execute() throws IOException {
        ThreadChecks.checkBackgroundThread();
        String responseBody = null;
        int responseCode;
        InputStream is = null;
        HttpsURLConnection connection = null;

        try {
            String url = buildUrl(this.url, params);
            Logger.log("GET Request URL: " + url);

            URL requestUrl = new URL(url);
            connection = (HttpsURLConnection) requestUrl.openConnection();

            // Both limits are 10,000 ms, so a stalled connect or read throws instead of blocking
            // indefinitely.
            connection.setReadTimeout(10_000);
            connection.setConnectTimeout(10_000);
            connection.setRequestMethod("GET");

            // add headers
            Set headersEntrySet = headers.entrySet();
            for (Iterator iter = headersEntrySet.iterator(); iter.hasNext(); ) {
                Map.Entry header = (Map.Entry) iter.next();
                connection.addRequestProperty((String) header.getKey(), (String) header.getValue());
            }

            // connect
            connection.connect();

            // Reading the status code sends the request. getInputStream can then throw IOException
            // for error statuses, and that exception reaches the caller with no HttpResponse
            // built.
            responseCode = connection.getResponseCode();
            is = connection.getInputStream();
            if (is != null) {
                responseBody = readBody(is);
            }
        } finally {
            // Cleanup runs on success and on any exception; the stream is closed before disconnect
            // releases the connection.
            if (is != null) {
                is.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return new HttpResponse(responseCode, responseBody);
    }

    /**
     * Returns this for chaining; a repeated key replaces the earlier value.
     */
    public HttpGetRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }
}
