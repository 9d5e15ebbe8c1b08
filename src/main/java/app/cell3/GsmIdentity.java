/*
 * Adapts a GSM cell record to CellIdentity. LAC is the channel, CID the cell code, ARFCN the base
 * id, BSIC the extra code and the signal's timing advance the extra id. Each optional field falls
 * back to the base default when it is absent. A name needs both name strings plus LAC and CID,
 * while support needs only CID or ARFCN.
 */
package app.cell3;

import android.content.Context;
import android.text.TextUtils;

import activity.compose.CellFormatter;
import activity.compose.CidPresentationConfig;
import cellstate.CellSignalStrengthGsm;
import cellstate.GsmCellIdentity;
import cellstate.GsmCellInfo;

public class GsmIdentity extends CellIdentity {

    public GsmIdentity(String name, String rawName, GsmCellInfo cell, boolean registered) {
        super(name, rawName, cell, registered);
    }

    @Override
    public boolean hasName() {
        GsmCellIdentity id = ((GsmCellInfo) cell).getCellIdentity();

        // Both name and rawName must be non-empty, and LAC and CID must both be present.
        return super.hasName() && !TextUtils.isEmpty(rawName) &&
                id.hasLac() &&
                id.hasCid();
    }

    @Override
    public boolean isSupported() {
        GsmCellIdentity id = ((GsmCellInfo) cell).getCellIdentity();

        return super.isSupported() &&
                (
                        id.hasCid() ||
                                id.hasArfcn()
                );
    }

    @Override
    public int getBaseId() {
        // Falls back to the base -1 when the ARFCN is absent.
        if (((GsmCellInfo) cell).getCellIdentity().hasArfcn()) {
            return ((GsmCellInfo) cell).getCellIdentity().getArfcn();
        }
        return super.getBaseId();
    }

    @Override
    public long getCellCode() {
        return ((GsmCellInfo) cell).getCellIdentity().getCid();
    }

    @Override
    public int getChannel() {
        return ((GsmCellInfo) cell).getCellIdentity().getLac();
    }

    @Override
    public int type() {
        return 3;
    }

    @Override
    public int getExtraCode() {
        if (((GsmCellInfo) cell).getCellIdentity().hasBsic()) {
            return ((GsmCellInfo) cell).getCellIdentity().getBsic();
        }
        return super.getExtraCode();
    }

    @Override
    public Integer getExtraId() {
        // The timing advance comes from the signal strength, not the identity, and the result is
        // null when it is absent.
        CellSignalStrengthGsm res = ((GsmCellInfo) cell).getCellSignalStrength();

        if (res.hasTimingAdvance()) {
            return res.getTimingAdvance();
        }
        return super.getExtraId();
    }

    @Override
    public String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        GsmCellIdentity identity = ((GsmCellInfo) cell).getCellIdentity();

        // Produces text like "LAC 1234 CID <formatted id>", with "-" for a missing LAC.
        builder
                .append("LAC ")
                .append(identity.hasLac() ? String.valueOf(identity.getLac()) : "-")
                .append(" CID ")
                .append(formatId(presentationConfig));

        return builder.toString();
    }

    @Override
    public String getSummary(CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        GsmCellIdentity identity = ((GsmCellInfo) cell).getCellIdentity();

        // Compact form, e.g. "1234/<formatted id>".
        builder
                .append(identity.hasLac() ? String.valueOf(identity.getLac()) : "-")
                .append("/")
                .append(formatId(presentationConfig));

        return builder.toString();
    }
}
