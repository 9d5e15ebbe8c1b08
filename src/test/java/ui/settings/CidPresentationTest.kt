package ui.settings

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
    fun pageChoicesReachTheCellTabSettings() = runBlocking {
        val combiner = PrefCombiner(SettingsStore(settingsTestPrefs()))
        val viewModel = SettingsViewModel(combiner)

        viewModel.setCidDivider(CidDivider.Dot)
        viewModel.setNrGNodeBIdBitLength(24)
        viewModel.setCdmaCidSectorPosition(1)

        val config = combiner.cidPresentationFlow().first().config
        assertEquals(CidDivider.Dot, config.cidDivider)
        assertEquals(24, config.nrGNodeBIdBitLength)
        assertEquals(1, config.cdmaCidSectorPosition)
        assertEquals(0, config.gsmWcdmaCidSectorPosition)
    }
}
