package app.ads;

import app.collections.EnumEntriesKt;
import app.collections.ObservableList;

public enum SignalUnits {
    DBM,
    DB,
    DBx10;

    /**
     * Built once from values() in declaration order, so reordering the constants reorders this
     * list and changes each ordinal.
     */
    private static final ObservableList<SignalUnits> entries = EnumEntriesKt.enumEntries(values());
}
