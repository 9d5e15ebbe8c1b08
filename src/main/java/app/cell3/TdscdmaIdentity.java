/*
 * Adapts a TD-SCDMA cell record whose LAC and CID are nullable boxed values, while CPID and UARFCN
 * have has-flags. LAC is the channel, CID the cell code, UARFCN the base id and CPID the extra
 * code. getExtraId is not overridden, so it stays null. The label and summary show the LAC and the
 * formatted CID, and append the plain CPID number when present without going through the
 * CellFormatter.
 */
package app.cell3;

import android.content.Context;
import android.text.TextUtils;

import activity.compose.CellFormatter;
import activity.compose.CidPresentationConfig;
import cellstate.CellInfoTdscdma;
import cellstate.TdscdmaCellIdentity;

public class TdscdmaIdentity extends CellIdentity {

    public TdscdmaIdentity(String name, String rawName, CellInfoTdscdma cell, boolean registered) {
        super(name, rawName, cell, registered);
    }

    @Override
    public boolean hasName() {
        TdscdmaCellIdentity id = ((CellInfoTdscdma) cell).getCellIdentity();
        // A null LAC or CID makes the cell unnamed.
        return super.hasName() && !TextUtils.isEmpty(rawName) &&
                id.getLac() != null &&
                id.getCid() != null;
    }

    @Override
    public boolean isSupported() {
        TdscdmaCellIdentity id = ((CellInfoTdscdma) cell).getCellIdentity();

        // Any one of CID, CPID or UARFCN is enough for support.
        return super.isSupported() && (id.getCid() != null ||
                id.hasCpid() ||
                id.hasUarfcn());
    }

    @Override
    public int getBaseId() {
        if (((CellInfoTdscdma) cell).getCellIdentity().hasUarfcn()) {
            return ((CellInfoTdscdma) cell).getCellIdentity().getUarfcn();
        }
        return super.getBaseId();
    }

    @Override
    public long getCellCode() {
        Integer c = ((CellInfoTdscdma) cell).getCellIdentity().getCid();
        // A null CID is returned as Integer.MAX_VALUE widened to long, which is 2147483647 here,
        // not the Long.MAX_VALUE that NrIdentity uses.
        return c != null ? c : Integer.MAX_VALUE;
    }

    @Override
    public int getChannel() {
        Integer res = ((CellInfoTdscdma) cell).getCellIdentity().getLac();
        // A null LAC is returned as Integer.MAX_VALUE.
        return res != null ? res : Integer.MAX_VALUE;
    }

    @Override
    public int type() {
        return 5;
    }

    @Override
    public int getExtraCode() {
        if (((CellInfoTdscdma) cell).getCellIdentity().hasCpid()) {
            return ((CellInfoTdscdma) cell).getCellIdentity().getCpid();
        }
        return super.getExtraCode();
    }

    @Override
    public String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        TdscdmaCellIdentity identity = ((CellInfoTdscdma) cell).getCellIdentity();

        String lac = identity.getLac() != null ? String.valueOf(identity.getLac()) : "-";
        String cid = formatId(presentationConfig);

        builder
                .append("LAC")
                .append(" ")
                .append(lac)
                .append(" ")
                .append("CID")
                .append(" ")
                .append(cid);

        // The CPID is appended as a plain int, giving text like "LAC 10 CID <id> CPID 33".
        if (identity.hasCpid()) {
            builder
                    .append(" ")
                    .append("CPID")
                    .append(" ")
                    .append(identity.getCpid());
        }

        return builder.toString();
    }

    @Override
    public String getSummary(CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        TdscdmaCellIdentity identity = ((CellInfoTdscdma) cell).getCellIdentity();

        String lac = identity.getLac() != null ? String.valueOf(identity.getLac()) : "-";
        String cid = formatId(presentationConfig);


        builder
                .append(lac)
                .append("/")
                .append(cid);

        // Summary form is "10/<id> 33".
        if (identity.hasCpid()) {
            builder
                    .append(" ")
                    .append(identity.getCpid());
        }

        return builder.toString();
    }
}
