/*
 * Four outcomes, UNKNOWN through BACKOFF, mapped to integer codes 0 to 3 in declaration order.
 */
package app.measurement;

public enum BatchUploadResult {
    UNKNOWN(0),
    SUCCESS(1),
    FAILURE(2),
    BACKOFF(3);

    private final int code;

    BatchUploadResult(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
