/*
 * Callback contract that is handed one line of text along with a ResponseSink.
 */
package app.callback;

import kd.ResponseSink;

public interface LineHandler {
    void handleLine(String line, ResponseSink sink);
}
