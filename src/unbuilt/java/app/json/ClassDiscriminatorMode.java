/*
 * Lists three discriminator modes; entries is a Kotlin list of them built once from values().
 */
package app.json;

import app.collections.EnumEntries;
import app.collections.EnumEntriesKt;

public enum ClassDiscriminatorMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
