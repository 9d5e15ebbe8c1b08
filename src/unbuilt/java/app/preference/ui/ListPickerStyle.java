package app.preference.ui;

import app.collections.a_2;
import app.collections.b_2;

public enum ListPickerStyle {
    ALERT_DIALOG,
    DROPDOWN_MENU;

    /**
     * Built once from values() at class load, so it follows the declaration order of the
     * constants.
     */
    private static final a_2 entries = b_2.a(values());
}
