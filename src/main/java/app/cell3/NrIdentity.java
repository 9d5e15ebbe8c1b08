/*
 * Adapts an NR cell record, where TAC and NCI are nullable boxed values instead of being guarded
 * by has-flags. TAC is the channel, NCI the cell code, NR-ARFCN the base id, PCI the extra code
 * and the signal's timing advance in microseconds the extra id. A missing TAC or NCI comes back as
 * Integer.MAX_VALUE or Long.MAX_VALUE from the numeric getters but as "-" in the TAC text. The
 * label and summary follow the LTE layout, with NCI in place of CI.
 */
package app.cell3;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import activity.compose.CellFormatter;
import activity.compose.CidPresentationConfig;
import cellstate.CellInfoNr;
import cellstate.CellSignalStrengthNr2;
import cellstate.NrCellIdentity;

public class NrIdentity extends CellIdentity {

    public NrIdentity(String name, String rawName, CellInfoNr cell, boolean registered) {
        super(name, rawName, cell, registered);
    }

    @Override
    public boolean hasName() {
        NrCellIdentity id = ((CellInfoNr) cell).getCellIdentity();

        // A null TAC or NCI leaves the cell unnamed even when both name strings are set.
        return super.hasName() && !TextUtils.isEmpty(rawName) &&
                id.getTac() != null &&
                id.getNci() != null;
    }

    @Override
    public boolean isSupported() {
        NrCellIdentity id = ((CellInfoNr) cell).getCellIdentity();

        // Any one of NCI, PCI or NR-ARFCN makes the cell supported.
        return super.isSupported() && (
                id.getNci() != null ||
                        id.hasPci() ||
                        id.hasNrArfcn()
        );
    }

    @Override
    public List getNeighbors() {
        return ((CellInfoNr) cell).getCellIdentity().getBands();
    }

    @Override
    public int getBaseId() {
        if (((CellInfoNr) cell).getCellIdentity().hasNrArfcn()) {
            return ((CellInfoNr) cell).getCellIdentity().getNrArfcn();
        }
        return super.getBaseId();
    }

    @Override
    public long getCellCode() {
        Long res = ((CellInfoNr) cell).getCellIdentity().getNci();
        // A null NCI is returned as Long.MAX_VALUE, and formatId passes that to the formatter like
        // any other code.
        return res != null ? res : Long.MAX_VALUE;
    }

    @Override
    public int getChannel() {
        Integer res = ((CellInfoNr) cell).getCellIdentity().getTac();
        // A null TAC is returned as Integer.MAX_VALUE.
        return res != null ? res : Integer.MAX_VALUE;
    }

    @Override
    public int type() {
        return 6;
    }

    @Override
    public int getExtraCode() {
        if (((CellInfoNr) cell).getCellIdentity().hasPci()) {
            return ((CellInfoNr) cell).getCellIdentity().getPci();
        }
        return super.getExtraCode();
    }

    @Override
    public Integer getExtraId() {
        CellSignalStrengthNr2 res = ((CellInfoNr) cell).getCellSignalStrength();
        // Returns the timing advance in microseconds when it is non-null; otherwise it returns the
        // base null.
        if (res.getTimingAdvanceMicros() != null) {
            return res.getTimingAdvanceMicros();
        }
        return super.getExtraId();
    }

    @Override
    public String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        NrCellIdentity identity = ((CellInfoNr) cell).getCellIdentity();

        // The TAC text checks for null directly, so a missing TAC prints "-" here even though
        // getChannel returns Integer.MAX_VALUE.
        String tac = identity.getTac() != null ? String.valueOf(identity.getTac()) : "-";
        String cn = formatId(presentationConfig);

        builder
                .append("TAC")
                .append(" ")
                .append(tac)
                .append(" ")
                .append("NCI")
                .append(" ")
                .append(cn);

        // The PCI is appended only when present, giving text like "TAC 7 NCI <id> PCI <pci>".
        if (identity.hasPci()) {
            builder
                    .append(" ")
                    .append("PCI")
                    .append(" ")
                    .append(formatter.formatPci(identity.getPci(), presentationConfig.getPciDisplayFormat()));
        }

        return builder.toString();
    }

    @Override
    public String getSummary(CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        NrCellIdentity identity = ((CellInfoNr) cell).getCellIdentity();

        String tac = identity.getTac() != null ? String.valueOf(identity.getTac()) : "-";
        String cn = formatId(presentationConfig);


        builder
                .append(tac)
                .append("/")
                .append(cn);

        // Summary form is "7/<id> <pci>".
        if (identity.hasPci()) {
            builder
                    .append(" ")
                    .append(formatter.formatPci(identity.getPci(), presentationConfig.getPciDisplayFormat()));
        }

        return builder.toString();
    }
}
