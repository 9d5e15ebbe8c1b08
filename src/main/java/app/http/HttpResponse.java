/*
 * Immutable pair of an HTTP status code and body text; HttpGetRequest.execute builds one per
 * request, and the body may be null.
 */
package app.http;

public class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
