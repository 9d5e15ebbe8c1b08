/*
 * Wraps a CDMA cell record as a CellIdentity and reads every field through the record's
 * CdmaCellIdentity on each call instead of caching it. The name and support checks add the
 * presence of the system, network and base station ids to the base checks. The label and summary
 * combine the system and network ids with the base station id, which formatId renders through
 * getCellCode.
 */
package app.cell3;

import android.content.Context;

import activity.compose.CellFormatter;
import activity.compose.CidPresentationConfig;
import cellstate.CdmaCellIdentity;
import cellstate.CdmaCellInfo;

public class CdmaIdentity extends CellIdentity {

    public CdmaIdentity(String name, String rawName, CdmaCellInfo cell, boolean registered) {
        super(name, rawName, cell, registered);
    }

    @Override
    public boolean hasName() {
        // True only when the base name is non-empty and all three ids are present, so a missing id
        // leaves the identity unnamed even when a name string is set.
        return super.hasName() &&
                ((CdmaCellInfo) cell).getCellIdentity().hasSystemId() &&
                ((CdmaCellInfo) cell).getCellIdentity().hasNetworkId() &&
                ((CdmaCellInfo) cell).getCellIdentity().hasBaseStationId();
    }

    @Override
    public boolean isSupported() {
        // All three ids are needed together, whereas GsmIdentity and the other identities in this
        // package accept any one of their ids.
        return super.isSupported() &&
                ((CdmaCellInfo) cell).getCellIdentity().hasSystemId() &&
                ((CdmaCellInfo) cell).getCellIdentity().hasNetworkId() &&
                ((CdmaCellInfo) cell).getCellIdentity().hasBaseStationId();
    }

    @Override
    public int getSystemId() {
        if (((CdmaCellInfo) cell).getCellIdentity().hasLocation()) {
            return ((CdmaCellInfo) cell).getCellIdentity().getLatitude();

        }
        return super.getSystemId();
    }

    @Override
    public int getNetworkId() {
        if (((CdmaCellInfo) cell).getCellIdentity().hasLocation()) {
            return ((CdmaCellInfo) cell).getCellIdentity().getLongitude();

        }
        return super.getNetworkId();
    }

    @Override
    public long getCellCode() {
        // The base station id is the cell code that formatId hands to the formatter together with
        // type().
        return ((CdmaCellInfo) cell).getCellIdentity().getBaseStationId();
    }

    @Override
    public int getChannel() {
        return ((CdmaCellInfo) cell).getCellIdentity().getNetworkId();
    }

    @Override
    public String getRawName() {
        // Zero-pads the system id to five digits, so 42 becomes "00042"; this override does not
        // read the stored rawName.
        return String.format("%05d", ((CdmaCellInfo) cell).getCellIdentity().getSystemId());
    }

    @Override
    public int type() {
        return 4;
    }


    @Override
    public String getLabel(Context context, CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        CdmaCellIdentity identity = ((CdmaCellInfo) cell).getCellIdentity();

        // Produces text like "SID 42 NID 7 BID <formatted id>". A missing SID or NID shows as "-",
        // but BID always goes through formatId with no presence check.
        builder
                .append("SID ")
                .append(identity.hasSystemId() ? String.valueOf(identity.getSystemId()) : "-")
                .append(" NID ")
                .append(identity.hasNetworkId() ? String.valueOf(identity.getNetworkId()) : "-")
                .append(" BID ")
                .append(formatId(presentationConfig));

        return builder.toString();
    }

    @Override
    public String getSummary(CidPresentationConfig presentationConfig, CellFormatter formatter) {
        StringBuilder builder = new StringBuilder();

        CdmaCellIdentity identity = ((CdmaCellInfo) cell).getCellIdentity();

        // Has the same fields without labels, e.g. "42 7/<formatted id>": SID and NID are
        // separated by a space and the base station id follows a slash.
        builder
                .append(identity.hasSystemId() ? String.valueOf(identity.getSystemId()) : "-")
                .append(" ")
                .append(identity.hasNetworkId() ? String.valueOf(identity.getNetworkId()) : "-")
                .append("/")
                .append(formatId(presentationConfig));

        return builder.toString();
    }
}
