/*
 * Three signal-strength units; the private entries list mirrors values() in declaration order.
 */
package app.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignalUnits {
    DBM,
    DB,
    DBx10;

    private static final EnumEntries<SignalUnits> entries = EnumEntriesKt.enumEntries(values());
}
