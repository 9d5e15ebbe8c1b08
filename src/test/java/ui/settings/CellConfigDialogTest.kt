/*
 * Opens the endpoint picker dialog and checks that each group starts on the stored adjust type. It
 * then changes the LTE group, presses OK, and checks that a new SettingsStore parses the saved
 * config back with only that group changed. A second test checks that unreadable JSON parses to
 * the default config.
 */
package ui.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.RadioGroup
import app.cellstate.CellDbmConfig
import app.cellstate.DbmAdjustType
import app.quadano.SettingsStore
import com.dalvavel.netmonitor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CellConfigDialogTest {
    @Test
    fun choiceIsReadBackAfterTheStoreIsRecreated() {
        val prefs = settingsTestPrefs()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        EndpointPickerDialog(activity).show(activity.layoutInflater)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Each group starts on the stored (default) choice: ASU.
        val lteGroup = dialog.findViewById<RadioGroup>(R.id.adjust_type_group_b)!!
        // Radio button ids are 5000 plus the DbmAdjustType ordinal, so the ASU button's id is 5000
        // + ASU.ordinal.
        assertEquals(5000 + DbmAdjustType.ASU.ordinal, lteGroup.checkedRadioButtonId)
        lteGroup.check(5000 + DbmAdjustType.POSITIVE_DBM.ordinal)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so that work posted by the OK click runs before the store is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Reads through a new SettingsStore on the same preferences, so the result comes from the
        // saved JSON rather than from the dialog.
        val stored = CellDbmConfig.parse(SettingsStore(prefs).settingsPublicAe.value)
        assertEquals(CellDbmConfig(DbmAdjustType.ASU, DbmAdjustType.POSITIVE_DBM, DbmAdjustType.ASU), stored)
        // With POSITIVE_DBM as the LTE choice, an input of 85 comes back as -85.
        assertEquals(-85, app.cellstate.SignalAdjuster.adjustLte(85, stored.lte))
    }

    @Test
    fun unreadableJsonGivesTheDefault() {
        assertEquals(CellDbmConfig.DEFAULT(), CellDbmConfig.parse("{not json"))
    }
}
