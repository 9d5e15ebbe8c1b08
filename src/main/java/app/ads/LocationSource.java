/*
 * Names where locations come from, ANDROID or GMS; getEntries returns one list built once from
 * values().
 */
package app.ads;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum LocationSource {
    ANDROID,
    GMS;

    private static final EnumEntries<LocationSource> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LocationSource> getEntries() {
        return entries;
    }
}
