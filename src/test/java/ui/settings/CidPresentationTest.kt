package ui.settings

import activity.compose.CellFormatter2
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dalvavel.netmonitor.R
import activity.compose.CidDivider
import app.quadano.PrefCombiner
import app.quadano.SettingsStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CidPresentationTest {
    @Test
    fun pageChoicesChangeHowTheCellTabShowsACellId() = runBlocking {
        val combiner = PrefCombiner(SettingsStore(settingsTestPrefs()))
        val viewModel = SettingsViewModel(combiner)
        val nci = (1234L shl 12) or 5L

        // Before any choice the NR cell id is shown whole, and a GSM id is split by the divider
        // that the page's first choice names.
        val defaults = combiner.cidPresentationFlow().first().config
        assertEquals(nci.toString(), CellFormatter2.formatValue(defaults, nci, 6))
        val firstChoice = ApplicationProvider.getApplicationContext<Context>().getString(R.string.cidDividerFirstOption)
        assertEquals("3141${firstChoice}5", CellFormatter2.formatValue(defaults, 31415, 3))

        viewModel.setShowNrGNbIdCi(true)
        viewModel.setCidDivider(CidDivider.Dot)
        viewModel.setNrGNodeBIdBitLength(24)

        // The Cell tab's settings flow carries the choices to its formatter: 24 gNB bits leave 12 for the cell.
        val config = combiner.cidPresentationFlow().first().config
        assertEquals("1234.5", CellFormatter2.formatValue(config, nci, 6))
        // GSM and WCDMA ids keep their sector in the last decimal digit (0000x) first.
        assertEquals("3141.5", CellFormatter2.formatValue(config, 31415, 3))

        viewModel.setGsmWcdmaCidSectorPosition(1)
        viewModel.setCdmaCidSectorPosition(1)
        val moved = combiner.cidPresentationFlow().first().config
        // x0000 (dec) takes the fifth digit from the end; 0x00 (hex) the third hex digit from the end.
        assertEquals("1415.3", CellFormatter2.formatValue(moved, 31415, 3))
        assertEquals("319.10", CellFormatter2.formatValue(moved, 0x1A3F, 4))
    }
}
