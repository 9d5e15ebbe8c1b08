package app.ads;

import app.collections.EnumEntriesKt;
import app.collections.ObservableList;

public enum LocationProvider {
    ANDROID,
    GMS;

    /**
     * Built once in declaration order and returned as the same shared instance by every getEntries
     * call.
     */
    private static final ObservableList<LocationProvider> entries = EnumEntriesKt.enumEntries(values());

    public static ObservableList<LocationProvider> getEntries() {
        return entries;
    }
}
