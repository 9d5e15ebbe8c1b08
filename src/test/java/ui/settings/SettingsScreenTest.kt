/*
 * Composes the settings screen inside MainActivity and provides the activity, analytics logger and
 * permission manager as composition locals. It then reads and clicks elements by their text
 * through Compose semantics. nodes() walks every Compose root in the window's view tree and pairs
 * each text with its semantics node. click() climbs from the first matching node to the nearest
 * ancestor with a click action, then idles. The tests cover the CID page and its divider choice,
 * the Shizuku install link, the start tab choice and resetting settings.
 */
package ui.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.promotion.HomeTab
import app.quadano.AppSettings
import com.dalvavel.netmonitor.start.AppStarter
import app.ui.composables.LocalAnalyticsLogger
import app.ui.composables.LocalPermissionManager
import app.ui.theme.NetmonitorTheme
import com.dalvavel.netmonitor.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SettingsScreenTest {
    /**
     * Built and set up per test instance; show() replaces its content with the settings screen.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Collects the intents that the screen asks to start, through the third callback passed in
     * show().
     */
    private val started = mutableListOf<Intent>()

    private fun show(startWithShizuku: Boolean) {
        activity.setContent {
            CompositionLocalProvider(
                LocalActivity provides activity,
                LocalAnalyticsLogger provides activity.analyticsTracker,
                LocalPermissionManager provides activity.permissionManager,
            ) {
                NetmonitorTheme {
                    // The third lambda records intents instead of starting them; the other
                    // callbacks do nothing.
                    settingsScreen(startWithShizuku, {}, { started += it }, {})
                }
            }
        }
        idle()
    }

    /**
     * Runs three rounds of one second each on the main looper. Work posted during one round, such
     * as a recomposition, gets another round to finish.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

    private fun nodes(): List<Pair<SemanticsNode, String>> {
        val out = mutableListOf<Pair<SemanticsNode, String>>()
        fun walk(node: SemanticsNode) {
            // Each Text entry of a node becomes its own pair, so a node with two texts appears
            // twice. A parent's texts come before its children's.
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += node to it.text }
            node.children.forEach(::walk)
        }
        fun find(view: View) {
            // Uses the unmerged tree so that texts inside merged clickable rows are still listed
            // one by one.
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            // Recurses through every child view, so Compose roots nested inside ordinary views are
            // found as well.
            if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        find(activity.window.decorView)
        return out
    }

    private fun texts() = nodes().map { it.second }

    private fun click(text: String) {
        // The first match in tree order wins. first() throws NoSuchElementException when no node
        // shows the text.
        var node: SemanticsNode? = nodes().first { it.second == text }.first
        // A text node is often not clickable itself, so the loop climbs to parents until one has
        // an OnClick action. If it reaches the root without one, the !! below throws.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun listOpensTheCidPage() {
        show(startWithShizuku = false)
        assertTrue(texts().toString(), texts().containsAll(listOf("Settings", "Theme", "CID presentation", "Shizuku")))

        click("CID presentation")
        assertTrue(texts().toString(), texts().containsAll(listOf("CID divider", "NR gNB ID bit length")))
        click(".")
        // The top bar follows the inner destination.
        assertTrue("CID presentation" in texts())
        assertEquals(2, AppSettings.cidDivider.value)
    }

    @Test
    fun shizukuPageShowsNotInstalled() {
        show(startWithShizuku = true)
        assertTrue(texts().containsAll(listOf("Shizuku", "Not installed", "Install Shizuku")))

        click("Install Shizuku")
        // single() fails if zero or several intents were started. The one expected intent carries
        // the Shizuku package in its id query parameter.
        assertEquals("moe.shizuku.privileged.api", started.single().data?.getQueryParameter("id"))
    }

    @Test
    fun startTabChoiceIsTheHomePageItNames() {
        show(startWithShizuku = false)
        click("Start tab")
        AppStarter.click(activity, "Map")
        assertEquals(HomeTab.MAP.ordinal, AppSettings.defaultTabIndex.value)
    }

    @Test
    fun resetSettingsRestoresTheDefaults() {
        // Moves two settings and one counter away from their starting values, so the reset can be
        // checked for each of them separately.
        AppSettings.themeMode.value = 1
        AppSettings.nrGnodebIdBitLength.value = 30
        AppSettings.freeRequestsLeft.value = 1
        val viewModel = ViewModelProvider(activity)[PrefChangeViewModel::class.java]

        viewModel.resetSettings(activity)

        // The defaults after a reset are theme mode 2 and an NR gNB bit length of 22.
        assertEquals(2, AppSettings.themeMode.value)
        assertEquals(22, AppSettings.nrGnodebIdBitLength.value)
        // Counters are not settings: reset leaves them.
        assertEquals(1, AppSettings.freeRequestsLeft.value)
    }
}
