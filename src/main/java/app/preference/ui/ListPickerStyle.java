/*
 * Two styles for showing a list picker; entries caches an EnumEntries view built from values().
 */
package app.preference.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListPickerStyle {
    ALERT_DIALOG,
    DROPDOWN_MENU;

    private static final EnumEntries<ListPickerStyle> entries = EnumEntriesKt.enumEntries(values());
}
