/*
 * Single-method callback that is handed a Throwable through onError.
 */
package app.platform;

public interface ErrorCallback {
    void onError(Throwable error);
}
