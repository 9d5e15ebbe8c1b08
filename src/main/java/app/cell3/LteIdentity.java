/*
 * Adapts an LTE cell record. TAC is the channel, CI the cell code, EARFCN the base id, PCI the
 * extra code and the signal's timing advance the extra id, and each optional field falls back to
 * the base default. getNeighbors returns the identity's band list. The label and summary show the
 * TAC and the formatted CI, and whenever a PCI is present they append it through the CellFormatter
 * using the config's PCI display format.
 */
package app.cell3;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import activity.compose.CellFormatter;
import activity.compose.CidPresentationConfig;
import cellstate.CellInfoLte;
import cellstate.CellSignalStrengthLte;
import cellstate.LteCellIdentity;

public class LteIdentity extends CellIdentity {

    public LteIdentity(String name, String rawName, CellInfoLte cell, boolean registered) {
        super(name, rawName, cell, registered);
    }

    @Override
    public boolean hasName() {
        LteCellIdentity id = ((CellInfoLte) cell).getCellIdentity();

        // Named only when name and rawName are both non-empty and both TAC and CI are present.
        return super.hasName() && !TextUtils.isEmpty(rawName) &&
                id.hasTac() &&
                id.hasCi();
    }

    @Override
    public boolean isSupported() {
        LteCellIdentity id = ((CellInfoLte) cell).getCellIdentity();

        // Any one of CI, PCI or EARFCN is enough, so a cell known only by its PCI or channel still
        // counts as supported.
        return super.isSupported() && (
                id.hasCi() ||
                        id.hasPci() ||
                        id.hasEarfcn()
        );
    }

    @Override
    public List getNeighbors() {
        // Returns the identity's band list in place of the base null.
        return ((CellInfoLte) cell).getCellIdentity().getBands();
    }

    @Override
    public int getBaseId() {
        // Falls back to -1 when the EARFCN is absent.
        if (((CellInfoLte) cell).getCellIdentity().hasEarfcn()) {
            return ((CellInfoLte) cell).getCellIdentity().getEarfcn();
        }
        return super.getBaseId();
    }

    @Override
    public long getCellCode() {
        return ((CellInfoLte) cell).getCellIdentity().getCi();
    }

    @Override
    public int getChannel() {
        return ((CellInfoLte) cell).getCellIdentity().getTac();
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    public int getExtraCode() {
        if (((CellInfoLte) cell).getCellIdentity().hasPci()) {
            return ((CellInfoLte) cell).getCellIdentity().getPci();
        }
        return super.getExtraCode();
    }

    @Override
    public Integer getExtraId() {
        CellSignalStrengthLte res = ((CellInfoLte) cell).getCellSignalStrength();

        if (res.hasTimingAdvance()) {
            return res.getTimingAdvance();
        }
        return super.getExtraId();
    }

    @Override
    public String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        LteCellIdentity identity = ((CellInfoLte) cell).getCellIdentity();

        String tac = identity.hasTac() ? String.valueOf(identity.getTac()) : "-";
        // formatId reads getCellCode, which is the CI, and does not check whether a CI is present.
        String ci = formatId(presentationConfig);

        builder
                .append("TAC")
                .append(" ")
                .append(tac)
                .append(" ")
                .append("CI")
                .append(" ")
                .append(ci);

        // The PCI is appended only when present, giving text like "TAC 100 CI <id> PCI <pci>". The
        // PCI text depends on the formatter and on presentationConfig.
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

        LteCellIdentity identity = ((CellInfoLte) cell).getCellIdentity();

        String tac = identity.hasTac() ? String.valueOf(identity.getTac()) : "-";
        String ci = formatId(presentationConfig);

        builder
                .append(tac)
                .append("/")
                .append(ci);

        // Summary form is "100/<id> <pci>", with the PCI unlabeled.
        if (identity.hasPci()) {
            builder
                    .append(" ")
                    .append(formatter.formatPci(identity.getPci(), presentationConfig.getPciDisplayFormat()));
        }

        return builder.toString();
    }
}
