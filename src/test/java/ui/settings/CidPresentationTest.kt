package ui.settings

import activity.compose.CellFormatter2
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

        // Before any choice the NR cell id is shown whole.
        assertEquals(nci.toString(), CellFormatter2.formatValue(combiner.cidPresentationFlow().first().config, nci, 6))

        viewModel.setShowNrGNbIdCi(true)
        viewModel.setCidDivider(CidDivider.Dot)
        viewModel.setNrGNodeBIdBitLength(24)

        // The Cell tab's settings flow carries the choices to its formatter: 24 gNB bits leave 12 for the cell.
        val config = combiner.cidPresentationFlow().first().config
        assertEquals("1234.5", CellFormatter2.formatValue(config, nci, 6))
    }
}
