/*
 * Lists two PCI display modes with readable labels; AppSettings stores their ordinals, so constant
 * order matters.
 */
package app.quadano;

public enum PciDisplayFormat {
    PCI("PCI (Physical Cell Identifier)"),
    SSS_PSS("SSS/PSS (Secondary/Primary Sync Signals)");

    private final String label;

    PciDisplayFormat(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
