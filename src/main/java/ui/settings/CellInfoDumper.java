/*
 * Turns one subscription's telephony state into a text dump and returns it with the slot index as
 * a SubscriptionTelephonyState. describe delegates to buildDescription. That method writes a
 * header, then a PDCS section formatted by NetworkInfoMapper when that state exists, then numbered
 * channel sections formatted by PhysicalChannelConfigFormatter. When neither section has content,
 * a single fallback line is written instead.
 */
package ui.settings;

import java.util.Collection;
import java.util.List;

import cellstate.PhysicalChannelConfig2;
import cellstate.PreciseDataConnectionStateData;
import cellstate.TelephonySubscriptionState;

public abstract class CellInfoDumper {
    public static final SubscriptionTelephonyState describe(TelephonySubscriptionState telephonySubscriptionState) {
        return buildDescription(telephonySubscriptionState);
    }

    private static final SubscriptionTelephonyState buildDescription(TelephonySubscriptionState telephonySubscriptionState) {
        StringBuilder dump = new StringBuilder();
        String carrierName = telephonySubscriptionState.getCarrierName();
        // When the carrier name is null, the header reads like "Unknown (slot 0):" followed by a
        // blank line.
        StringBuilder sbAppend = dump.append(carrierName != null ? carrierName : "Unknown").append(" (slot ");
        int slotIndex = telephonySubscriptionState.getSlotIndex();
        sbAppend.append(slotIndex).append("):").append('\n').append('\n');
        PreciseDataConnectionStateData preciseDataConnectionState = telephonySubscriptionState.getPreciseDataConnectionState();
        if (preciseDataConnectionState != null) {
            dump.append("PDCS:").append('\n');
            dump.append(NetworkInfoMapper.INSTANCE.format(preciseDataConnectionState));
        }
        List<PhysicalChannelConfig2> physicalChannelConfigs = telephonySubscriptionState.getPhysicalChannelConfigs();
        if (physicalChannelConfigs != null) {
            Collection collection = physicalChannelConfigs;
            // An empty list is treated like null, so no "PCC (0):" header is printed for it.
            List tmp = collection.isEmpty() ? null : physicalChannelConfigs;
            if (tmp != null) {
                dump.append("PCC (" + tmp.size() + "):").append('\n');
                int index = 0;
                for (Object item : tmp) {
                    int index2 = index + 1;
                    if (index < 0) {
                        throw new ArithmeticException("Index overflow has happened.");
                    }
                    PhysicalChannelConfig2 config = (PhysicalChannelConfig2) item;
                    // Channels are numbered from 1, so the first config prints as "Channel 1:".
                    dump.append("  Channel " + index2 + ":").append('\n');
                    dump.append(PhysicalChannelConfigFormatter.INSTANCE.describe(config));
                    index = index2;
                }
            }
        }
        // The getters are read again here. With no PDCS and a null or empty channel list, the dump
        // is just the header plus "No data available".
        if (telephonySubscriptionState.getPreciseDataConnectionState() == null) {
            Collection it = (Collection) telephonySubscriptionState.getPhysicalChannelConfigs();
            if (it == null || it.isEmpty()) {
                dump.append("No data available").append('\n');
            }
        }
        String string = dump.toString();
        return new SubscriptionTelephonyState(telephonySubscriptionState.getSlotIndex(), string);
    }
}
