/*
 * Builds an HttpGetRequest from a URL and query map, nothing more.
 */
package app.http;

import java.util.Map;

public class HttpRequestFactory {
    public HttpGetRequest create(String url, Map queryParams) {
        return new HttpGetRequest(url, queryParams);
    }
}
