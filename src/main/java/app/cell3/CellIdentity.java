/*
 * Abstract base for one observed cell. It holds the display name, raw name, source record,
 * registration flag and a mutable signal slot, and defines the accessors that radio-specific
 * subclasses override. Subclasses supply getCellCode and type(), which formatId combines to render
 * the cell id, and getLabel and getSummary build text from them. The defaults here (0, -1, null,
 * true) are returned for any field that a subclass does not override.
 */
package app.cell3;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

import java.util.List;

import activity.compose.CellFormatter;
import activity.compose.CellFormatter2;
import activity.compose.CidPresentationConfig;
import cellstate.CellInfo2;

public abstract class CellIdentity {
    /**
     * Declared as CellInfo2, but each subclass casts it to its own record type on every read.
     */
    public final CellInfo2 cell;
    private final boolean registered;
    private final String name;
    protected String rawName;
    /**
     * The only field set after construction. It takes part in equals and hashCode, so calling
     * setSignal changes both.
     */
    private CellEntityData signal;

    public CellIdentity(String name, String rawName, CellInfo2 cell, boolean registered) {
        this.name = name;
        this.rawName = rawName;
        this.cell = cell;
        this.registered = registered;
    }

    /**
     * A null name and an empty name both count as no name; subclasses AND further presence checks
     * onto this result.
     */
    public boolean hasName() {
        return !TextUtils.isEmpty(name);
    }

    public boolean isSupported() {
        return true;
    }

    public CellEntityData getSignal() {
        return signal;
    }

    /**
     * Delegates to the shared CellFormatter2 instance and passes it the subclass's cell code and
     * type value.
     */
    protected String formatId(CidPresentationConfig presentationConfig) {
        return CellFormatter2.INSTANCE.formatValue(presentationConfig, getCellCode(), type());
    }

    public List getNeighbors() {
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CellIdentity)) return false;
        CellIdentity that = (CellIdentity) obj;
        return registered == that.registered &&
                Objects.equals(name, that.name) &&
                Objects.equals(rawName, that.rawName) &&
                Objects.equals(cell, that.cell) &&
                Objects.equals(signal, that.signal);
    }

    public int getSystemId() {
        return 0;
    }

    public int getNetworkId() {
        return 0;
    }

    /**
     * -1 means no value; subclasses return their frequency number only when the record has one.
     */
    public int getBaseId() {
        return -1;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, rawName, cell, registered, signal);
    }

    public abstract long getCellCode();

    /**
     * Reads the value from the signal-strength data, not from the identity. It can be null, which
     * getOperatorCodeText turns into an empty string.
     */
    public Integer getOperatorCode() {
        return cell.getCellSignalStrength().getSignalData().getValue();
    }

    public abstract int getChannel();

    public String getName() {
        return name;
    }

    public String getRawName() {
        return rawName;
    }

    public abstract int type();

    public int getExtraCode() {
        return -1;
    }

    public Integer getExtraId() {
        return null;
    }

    public boolean isRegistered() {
        return registered;
    }

    public abstract String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter);

    public abstract String getSummary(CidPresentationConfig presentationConfig, CellFormatter formatter);

    public String getOperatorCodeText() {
        Integer operatorCode = cell.getCellSignalStrength().getSignalData().getValue();
        return (operatorCode != null) ? String.valueOf(operatorCode) : "";
    }

    public boolean isServing() {
        return registered;
    }

    public void setSignal(CellEntityData signal) {
        this.signal = signal;
    }
}
