package app.map3;

/**
 * Common base for map objects; onResult takes an untyped value.
 */
public interface ResultCallback {
    void onResult(Object value);
}
