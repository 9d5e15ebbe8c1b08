/*
 * Enumerates two exit variants, each holding a fixed string key that getKey returns.
 */
package app.remoteconfig;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExitVariant {
    EXIT_DIALOG("exit_dialog"),
    EXIT_IN_APP_REVIEW("exit_in_app_review");

    /**
     * A Kotlin entries list built once from values(), in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String key;

    ExitVariant(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
