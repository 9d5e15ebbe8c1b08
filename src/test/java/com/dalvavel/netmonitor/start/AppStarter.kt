package com.dalvavel.netmonitor.start

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.radio.AppInitializer
import app.radio.AppState
import com.dalvavel.netmonitor.MainApplication
import com.dalvavel.netmonitor.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Provider
import java.io.File
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper

/**
 * Starts the app as Android does: Robolectric creates the manifest's Application (MainApplication)
 * before each test, and this launches the manifest's launcher Activity (MainActivity).
 */
object AppStarter {
    /** The phone, location and notification permissions that the app asks for. */
    val PERMISSIONS = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.POST_NOTIFICATIONS,
    )

    /** The state of a user who finished onboarding on this version (AppState's stored flags). */
    fun returningUser(grantPermissions: Boolean) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences("NetmonitorPrefs", Context.MODE_PRIVATE).edit()
            .putInt("version_code", 439).putBoolean("show_onboarding", false).commit()
        if (grantPermissions) shadowOf(app).grantPermissions(*PERMISSIONS)
        // Robolectric created MainApplication before the test wrote these flags, so the app's
        // AppState reads them again, as the next process start would.
        val initializer = (app as MainApplication).appInitializer.get()
        val appState = AppInitializer::class.java.getDeclaredField("appStateHolder")
            .apply { isAccessible = true }.get(initializer) as AppState
        appState.checkVersionAndLoad()
    }

    /** The app's own instance of a Hilt singleton, read from the graph's provider field (e.g. "purchaseRepositoryProvider"). */
    fun <T> singleton(providerField: String): T {
        val component = (ApplicationProvider.getApplicationContext<Application>() as GeneratedComponentManagerHolder).generatedComponent()
        @Suppress("UNCHECKED_CAST")
        return (component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }.get(component) as Provider<T>).get()
    }

    fun launch(): ActivityController<MainActivity> {
        // A phone's screen is in touch mode from the start; Robolectric's window starts outside it,
        // so Compose lets the first clickable take focus and Home's pager keeps scrolling after it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return controller
    }

    /** Runs the main looper and lets the background coroutines finish, a few rounds. */
    fun settle(rounds: Int = 20) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The text on the screen (texts and content descriptions) from the Compose semantics tree, in layout order. */
    fun texts(activity: MainActivity): List<String> = nodes(activity).mapNotNull { (_, text) -> text }

    /** Clicks the clickable element that holds the given text, as a tap would. */
    fun click(activity: MainActivity, text: String) {
        val (node, _) = nodes(activity).first { it.second == text }
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        checkNotNull(clickable) { "nothing clickable holds $text" }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /** Lays out the activity's Compose roots: a screen reached by navigation has no semantics until then. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun layOut(activity: MainActivity) {
        fun find(view: View) {
            if (view is ViewRootForTest) view.measureAndLayoutForTest()
            if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        find(activity.window.decorView)
    }

    /**
     * Taps a button (Role.Button) counted from the end of the screen: on Home's bar 0 is the
     * overflow menu button, which has no label, and 1 the premium button. An open menu asks for a
     * frame on every frame, so the looper then runs a bounded number of tasks instead of idling.
     */
    fun clickIcon(activity: MainActivity, fromEnd: Int = 0) {
        layOut(activity)
        val buttons = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.Role) == Role.Button) buttons += node
            node.children.forEach(::walk)
        }
        roots(activity).forEach(::walk)
        buttons[buttons.size - 1 - fromEnd].config[SemanticsActions.OnClick].action!!.invoke()
        repeat(300) { shadowOf(Looper.getMainLooper()).runOneTask() }
    }

    /** The label of Home's selected tab: the tab icon's description under the node marked selected. */
    fun selectedTab(activity: MainActivity): String? = nodes(activity).firstOrNull { (node, text) ->
        text?.startsWith("Tab ") == true &&
            generateSequence(node) { it.parent }.any { it.config.getOrNull(SemanticsProperties.Selected) == true }
    }?.second

    private fun nodes(activity: MainActivity): List<Pair<SemanticsNode, String?>> {
        val out = mutableListOf<Pair<SemanticsNode, String?>>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += node to it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { out += node to it }
            node.children.forEach(::walk)
        }
        roots(activity).forEach(::walk)
        return out
    }

    private fun roots(activity: MainActivity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun find(view: View) {
            if (view is ViewRootForTest) out += view.semanticsOwner.unmergedRootSemanticsNode
            if (view is ViewGroup) (0 until view.childCount).forEach { find(view.getChildAt(it)) }
        }
        // Dialogs draw in windows of their own, so every root view the window manager holds is read.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        fun ofActivity(context: android.content.Context?): Boolean =
            context === activity || (context is android.content.ContextWrapper && ofActivity(context.baseContext))
        views.filterIsInstance<View>().filter { it === activity.window.decorView || (it.isAttachedToWindow && ofActivity(it.context)) }.forEach(::find)
        return out
    }

    fun writePng(activity: MainActivity, file: File): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
