package signal.model;

/**
 * Implementations pair a float value with its display text; no range is enforced here.
 */
public interface SignalBar {
    float getValue();

    String getText();
}
