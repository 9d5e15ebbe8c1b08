/*
 * Holds five UI lambdas for the settings screen, each built once by passing a fixed integer key,
 * false and an anonymous function object to c_2.c. The route lambda looks up a view model for
 * SettingsViewModel::class.java, reads its state as a CidPresentationConfig, stores one callback
 * per setter, and hands config and callbacks to CidPresentationScreen. The other four draw a
 * dropdown label, two icons and aboutDialogContent, and may return early through composer.L().
 * Every body brackets its work with q_2.H()-guarded q_2.Q and q_2.P calls.
 */
package ui.settings

import a0.z0_2
import activity.compose.CidDivider
import activity.compose.CidPresentationConfig
import androidx.compose.foundation.layout.r_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import app.ads.StringResources
import d1.c_2
import k2.h_2
import o0.a4_2
import o0.r1_2
import v0.n_2
import v0.q_2
import z4.z_2

/**
 * Composable lambda singletons used by the settings screen.
 */
internal object ComposableSingletons {

    /**
     * Singleton instance for route composable
     */
    val routeLambda: (t.b_2, z_2, n_2, Int) -> Unit = c_2.c(
        432663659,
        false,
        object : (t.b_2, z_2, n_2, Int) -> Unit {
            // Forwards the four arguments unchanged to Content, which never reads scope or
            // navBackStackEntry.
            override fun invoke(scope: t.b_2, navBackStackEntry: z_2, composer: n_2, changed: Int) {
                Content(
                    scope,
                    navBackStackEntry,
                    composer,
                    changed
                )
            }

            // The steps run in a fixed order: view model lookup, state read, callback setup, then
            // the screen call; the callbacks capture vm, so the lookup must come first.
            private fun Content(
                scope: t.b_2,
                navBackStackEntry: z_2,
                composer: n_2,
                changed: Int
            ) {
                // The key passed here matches the one given to c_2.c above; the q_2.P call at the
                // end of Content sits under the same q_2.H() check, so the two guards must stay in
                // step.
                if (q_2.H()) {
                    q_2.Q(
                        432663659,
                        changed,
                        -1,
                        "com.dalvavel.netmonitor.ui.settings.ComposableSingletons\$SettingsScreenKt.lambda$432663659.<anonymous> (SettingsScreen.kt:205)"
                    )
                }

                // ViewModel initialization
                composer.A(1890788296)
                // A null owner stops composition here with IllegalStateException from error(),
                // before any factory or view model lookup runs.
                val owner = x4.b_2.a.c(composer, x4.b_2.c)
                if (owner == null) {
                    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                }
                val factory =
                    p4.a_2.a(owner, composer, 0)
                composer.A(1729797275)
                // Owners implementing HasDefaultViewModelProviderFactory supply their own
                // defaultViewModelCreationExtras; any other owner falls back to w4.a_2.b_2.c.
                val defaultExtras =
                    if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        w4.a_2.b_2.c
                    }
                val viewModel: ViewModel = x4.d_2.b(
                    SettingsViewModel::class.java,
                    owner,
                    null,
                    factory,
                    defaultExtras,
                    composer,
                    36936,
                    0
                )
                // These two composer.S calls pair with the two composer.A calls made before the
                // lookup; removing one side without the other breaks that pairing.
                composer.S()
                composer.S()

                // The cast throws ClassCastException if the returned ViewModel is not a
                // SettingsViewModel; the state value read next is cast to CidPresentationConfig
                // the same way.
                val vm = viewModel as SettingsViewModel
                // Collect the view model state
                val config: CidPresentationConfig =
                    t4.a_2.c(vm.state, null, null, null, composer, 0, 7)
                    .getValue_2() as CidPresentationConfig

                // Event handlers forwarding to the view model, remembered per view model instance
                composer.U(5004770)
                // Each of the six blocks below repeats one pattern between composer.U(5004770) and
                // composer.O(): a new lambda is built and passed to composer.r only when
                // composer.D(vm) is true or the value from composer.B() equals n_2.a.a(). On a
                // first run composer.B() yields n_2.a.a(), so the lambda is created; when
                // composer.D(vm) is false and a lambda is already stored, that same instance is
                // kept.
                val zoomLevelChanged = composer.D(vm)
                var zoomLevelCallback = composer.B()
                if (zoomLevelChanged || zoomLevelCallback == n_2.a.a()) {
                    zoomLevelCallback = { level: Int ->
                        vm.setZoomLevel(level)
                        Unit
                    }
                    composer.r(zoomLevelCallback)
                }
                // onSelectedPreset forwards its Int to vm.setZoomLevel; the cast checks only that
                // the value is a one-argument function, not its parameter type.
                val onSelectedPreset = zoomLevelCallback as (Int) -> Unit
                composer.O()

                composer.U(5004770)
                val darkModeChanged = composer.D(vm)
                var darkModeCallback = composer.B()
                if (darkModeChanged || darkModeCallback == n_2.a.a()) {
                    darkModeCallback = { enabled: Boolean ->
                        vm.setDarkMode(enabled)
                        Unit
                    }
                    composer.r(darkModeCallback)
                }
                // onToggleNight passes its Boolean straight to vm.setDarkMode.
                val onToggleNight = darkModeCallback as (Boolean) -> Unit
                composer.O()

                composer.U(5004770)
                val notificationsChanged = composer.D(vm)
                var notificationsCallback = composer.B()
                if (notificationsChanged || notificationsCallback == n_2.a.a()) {
                    notificationsCallback = { enabled: Boolean ->
                        vm.setNotificationsEnabled(enabled)
                        Unit
                    }
                    composer.r(notificationsCallback)
                }
                // onToggleDownload passes its Boolean to vm.setNotificationsEnabled.
                val onToggleDownload = notificationsCallback as (Boolean) -> Unit
                composer.O()

                composer.U(5004770)
                val sortOrderChanged = composer.D(vm)
                var sortOrderCallback = composer.B()
                if (sortOrderChanged || sortOrderCallback == n_2.a.a()) {
                    sortOrderCallback = { order: Int ->
                        vm.setSortOrder(order)
                        Unit
                    }
                    composer.r(sortOrderCallback)
                }
                // onToggleOffline takes an Int and forwards it to vm.setSortOrder, so callers pass
                // an order value rather than a flag.
                val onToggleOffline = sortOrderCallback as (Int) -> Unit
                composer.O()

                composer.U(5004770)
                val refreshIntervalChanged = composer.D(vm)
                var refreshIntervalCallback = composer.B()
                if (refreshIntervalChanged || refreshIntervalCallback == n_2.a.a()) {
                    refreshIntervalCallback = { interval: Int ->
                        vm.setRefreshInterval(interval)
                        Unit
                    }
                    composer.r(refreshIntervalCallback)
                }
                // onToggleGps forwards an Int to vm.setRefreshInterval.
                val onToggleGps = refreshIntervalCallback as (Int) -> Unit
                composer.O()

                composer.U(5004770)
                val cidDividerChanged = composer.D(vm)
                var cidDividerCallback = composer.B()
                if (cidDividerChanged || cidDividerCallback == n_2.a.a()) {
                    cidDividerCallback = { divider: CidDivider ->
                        vm.setCidDivider(divider)
                        Unit
                    }
                    composer.r(cidDividerCallback)
                }
                // onToggleCompass forwards a CidDivider to vm.setCidDivider. CidPresentationScreen
                // below takes the callbacks by position after config and modifier: divider, sort
                // order, refresh interval, dark mode, notifications, then zoom level; reordering
                // those arguments changes which setter each parameter triggers.
                val onToggleCompass = cidDividerCallback as (CidDivider) -> Unit
                composer.O()

                // Fill the available space
                val modifier = r_2.f(i1.j_2.a_5, 0.0f, 1, null)

                // Render CID presentation screen
                CidPresentationScreen(
                    config,
                    modifier,
                    onToggleCompass,
                    onToggleOffline,
                    onToggleGps,
                    onToggleNight,
                    onToggleDownload,
                    onSelectedPreset,
                    composer,
                    48,
                    0
                )

                // Closes the trace opened near the top, and only when q_2.H() is true, as that
                // opening call required.
                if (q_2.H()) {
                    q_2.P()
                }
            }
        }
    )

    /**
     * Singleton instance for dropdown item composable
     */
    val dropdownItemLambda: (z0_2, n_2, Int) -> Unit = c_2.c(
        -717110262,
        false,
        object : (z0_2, n_2, Int) -> Unit {
            override fun invoke(scope: z0_2, composer: n_2, changed: Int) {
                Content(
                    scope,
                    composer,
                    changed
                )
            }

            private fun Content(
                scope: z0_2,
                composer: n_2,
                changed: Int
            ) {
                // Worked check: changed = 16 gives 16 and 17 = 16, so when composer.j() is true
                // composer.L() runs and the label is not drawn; changed = 17 gives 17, which never
                // equals 16, so the body always runs.
                if ((changed and 17) == 16 && composer.j()) {
                    composer.L()
                    return
                }

                // As in the route lambda, this key matches the one given to c_2.c, and the closing
                // q_2.P below uses the same q_2.H() guard.
                if (q_2.H()) {
                    q_2.Q(
                        -717110262,
                        changed,
                        -1,
                        "com.dalvavel.netmonitor.ui.settings.ComposableSingletons\$SettingsScreenKt.lambda$-717110262.<anonymous> (SettingsScreen.kt:297)"
                    )
                }

                // Dropdown menu item label
                a4_2.b(
                    h_2.b(StringResources.dropdownMenuItemLabel, composer, 0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )

                if (q_2.H()) {
                    q_2.P()
                }
            }
        }
    )

    /**
     * Singleton instance for icon composable
     */
    val iconLambda: (n_2, Int) -> Unit = c_2.c(
        -2129762267,
        false,
        object : (n_2, Int) -> Unit {
            override fun invoke(composer: n_2, changed: Int) {
                Content(composer, changed)
            }

            private fun Content(composer: n_2, changed: Int) {
                // With mask 3, changed = 2 gives 2 and may skip through composer.L() when
                // composer.j() is true; changed = 0, 1 or 3 gives a value other than 2, so the
                // icon is always drawn.
                if ((changed and 3) == 2 && composer.j()) {
                    composer.L()
                    return
                }

                if (q_2.H()) {
                    q_2.Q(
                        -2129762267,
                        changed,
                        -1,
                        "com.dalvavel.netmonitor.ui.settings.ComposableSingletons\$SettingsScreenKt.lambda$-2129762267.<anonymous> (SettingsScreen.kt:165)"
                    )
                }

                // Leading icon
                r1_2.b(
                    q0.a_2.a(p0.a_2.a_3.a_4.a),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12
                )

                if (q_2.H()) {
                    q_2.P()
                }
            }
        }
    )

    /**
     * Singleton instance for trailing icon composable
     */
    val trailingIconLambda: (n_2, Int) -> Unit = c_2.c(
        712714526,
        false,
        object : (n_2, Int) -> Unit {
            override fun invoke(composer: n_2, changed: Int) {
                Content(composer, changed)
            }

            private fun Content(composer: n_2, changed: Int) {
                // Same early-return rule as the leading icon: only a masked value of exactly 2
                // together with composer.j() returning true skips drawing.
                if ((changed and 3) == 2 && composer.j()) {
                    composer.L()
                    return
                }

                if (q_2.H()) {
                    q_2.Q(
                        712714526,
                        changed,
                        -1,
                        "com.dalvavel.netmonitor.ui.settings.ComposableSingletons\$SettingsScreenKt.lambda$712714526.<anonymous> (SettingsScreen.kt:286)"
                    )
                }

                // Trailing icon
                r1_2.b(
                    r0.d_2.a(
                        p0.a_2.a.a()
                    ),
                    null,
                    null,
                    0L,
                    composer,
                    48,
                    12
                )

                if (q_2.H()) {
                    q_2.P()
                }
            }
        }
    )

    /**
     * Singleton instance for section composable
     */
    val sectionLambda: (n_2, Int) -> Unit = c_2.c(
        -825549027,
        false,
        object : (n_2, Int) -> Unit {
            override fun invoke(composer: n_2, changed: Int) {
                Content(composer, changed)
            }

            private fun Content(composer: n_2, changed: Int) {
                // Same skip rule; when it does not apply, the body draws aboutDialogContent with
                // null as its first argument and 0, 1 as its last two.
                if ((changed and 3) == 2 && composer.j()) {
                    composer.L()
                    return
                }

                if (q_2.H()) {
                    q_2.Q(
                        -825549027,
                        changed,
                        -1,
                        "com.dalvavel.netmonitor.ui.settings.ComposableSingletons\$SettingsScreenKt.lambda$-825549027.<anonymous> (SettingsScreen.kt:247)"
                    )
                }

                // Section content
                aboutDialogContent(
                    null,
                    composer,
                    0,
                    1
                )

                if (q_2.H()) {
                    q_2.P()
                }
            }
        }
    )
}
