/*
 * Immutable value holding one signal strength reading for a graph point; equality and hash code
 * depend only on that int, so two points with the same strength are interchangeable, even as map
 * keys.
 */
package signal.model;

public final class SignalGraphPointUiModel {
    private final int signalStrength;

    public SignalGraphPointUiModel(int i) {
        this.signalStrength = i;
    }

    public final int getSignalStrength() {
        return this.signalStrength;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SignalGraphPointUiModel) && this.signalStrength == ((SignalGraphPointUiModel) obj).signalStrength;
    }

    public int hashCode() {
        return this.signalStrength;
    }

    public String toString() {
        int i = this.signalStrength;
        return "SignalGraphPointUiModel(signalStrength=" + i + ")";
    }
}
