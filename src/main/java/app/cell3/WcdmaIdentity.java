/*
 * Adapts a WCDMA cell record. LAC is the channel, CID the cell code, UARFCN the base id and PSC
 * the extra code, and each falls back to the base default when absent. getExtraId is not
 * overridden, so it stays null. The label and summary show the LAC and the formatted CID, then the
 * RNC id when the record reports a long CID, then the PSC, and each extra appears only if present.
 */
package app.cell3;

import android.content.Context;
import android.text.TextUtils;

import activity.compose.CellFormatter;
import activity.compose.CidPresentationConfig;
import cellstate.CellInfoWcdma;
import cellstate.WcdmaCellIdentity;

public class WcdmaIdentity extends CellIdentity {

    public WcdmaIdentity(String name, String rawName, CellInfoWcdma cell, boolean registered) {
        super(name, rawName, cell, registered);
    }

    @Override
    public boolean hasName() {
        WcdmaCellIdentity id = ((CellInfoWcdma) cell).getCellIdentity();
        // Both name strings must be non-empty, and both LAC and CID must be present.
        return super.hasName() && !TextUtils.isEmpty(rawName) &&
                id.hasLac() &&
                id.hasCid();
    }

    @Override
    public boolean isSupported() {
        WcdmaCellIdentity id = ((CellInfoWcdma) cell).getCellIdentity();

        // Any one of CID, PSC or UARFCN is enough for support.
        return super.isSupported() && (
                id.hasCid() ||
                        id.hasPsc() ||
                        id.hasUarfcn()
        );
    }

    @Override
    public int getBaseId() {
        if (((CellInfoWcdma) cell).getCellIdentity().hasUarfcn()) {
            return ((CellInfoWcdma) cell).getCellIdentity().getUarfcn();
        }
        return super.getBaseId();
    }

    @Override
    public long getCellCode() {
        // The CID is read without a presence check, and formatId uses this value.
        return ((CellInfoWcdma) cell).getCellIdentity().getCid();
    }

    @Override
    public int getChannel() {
        return ((CellInfoWcdma) cell).getCellIdentity().getLac();
    }

    @Override
    public int type() {
        return 2;
    }

    @Override
    public int getExtraCode() {
        if (((CellInfoWcdma) cell).getCellIdentity().hasPsc()) {
            return ((CellInfoWcdma) cell).getCellIdentity().getPsc();
        }
        return super.getExtraCode();
    }

    @Override
    public String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        WcdmaCellIdentity identity = ((CellInfoWcdma) cell).getCellIdentity();

        String lac = identity.hasLac() ? String.valueOf(identity.getLac()) : "-";
        String ci = formatId(presentationConfig);

        builder
                .append("LAC")
                .append(" ")
                .append(lac)
                .append(" ")
                .append("CID")
                .append(" ")
                .append(ci);

        // The RNC id is gated on hasLongCid, not on an RNC flag, and comes before the PSC, giving
        // text like "LAC 5 CID <id> RNC 12 PSC 300".
        if (identity.hasLongCid()) {
            builder
                    .append(" ")
                    .append("RNC")
                    .append(" ")
                    .append(identity.getRncId());
        }

        if (identity.hasPsc()) {
            builder
                    .append(" ")
                    .append("PSC")
                    .append(" ")
                    .append(identity.getPsc());
        }

        return builder.toString();
    }

    @Override
    public String getSummary(CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        WcdmaCellIdentity identity = ((CellInfoWcdma) cell).getCellIdentity();

        String lac = identity.hasLac() ? String.valueOf(identity.getLac()) : "-";
        String ci = formatId(presentationConfig);

        builder
                .append(lac)
                .append("/")
                .append(ci);

        // With both extras present this gives "5/<id> 12 300", in the same order as the label.
        if (identity.hasLongCid()) {
            builder
                    .append(" ")
                    .append(identity.getRncId());
        }

        if (identity.hasPsc()) {
            builder
                    .append(" ")
                    .append(identity.getPsc());
        }

        return builder.toString();
    }
}
