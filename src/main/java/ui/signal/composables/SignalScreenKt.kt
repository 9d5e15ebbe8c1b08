/*
 * Builds the signal screen. A stateful entry point reads the screen state and the selected tab
 * from the view model, wraps view-model calls as plain callbacks, and picks a landscape or
 * portrait layout from the current orientation. Both layouts take the same arguments and show the
 * same parts: a signal meter, an optional speed-test button, tabs, and a scrolling tab-content
 * area. They differ only in placing the meter beside or above the tabs, and they keep no state of
 * their own besides a remembered scroll state.
 */
package ui.signal.composables

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.network.mapping.NetworkStateResult
import app.network.mapping.SignalViewModel
import app.ui.events.UiEventsHandler
import kotlinx.collections.immutable.ImmutableList
import ui.signal.SignalScreenState
import ui.signal.SignalSource

@Composable
fun SignalScreen(
    viewModel: SignalViewModel,
    onSpeedTestClick: () -> Unit,
    onLocationServicesEnableClick: () -> Unit,
    onWifiAllowClick: () -> Unit,
    onCellAllowClick: () -> Unit,
    onLaunchWifiPanel: () -> Unit
) {
    // Only a NetworkStateResult.Unavailable event opens the Wi-Fi panel; any other event falls
    // through this when with no action.
    UiEventsHandler(viewModel.uiEvents) {
        when (it) {
            is NetworkStateResult.Unavailable -> onLaunchWifiPanel()
        }
    }

    // Both flows are collected only while the lifecycle is at least STARTED, and each new emission
    // recomposes the chosen layout.
    val screenState by viewModel.screenItemsFlow.collectAsStateWithLifecycle()
    val tabIndex by viewModel.selectedSlotFlow.collectAsStateWithLifecycle()

    // These lambdas adapt view-model calls to the callback shapes the layouts expect. The one
    // passed as onSetWifiEnabledClick calls requestWifiScan.
    val onTabSelected: (Int) -> Unit = { viewModel.setSelectedSlot(it) }
    val onScanWifiEnableClick: () -> Unit = { viewModel.enableWifiScanPref() }
    val onSetWifiEnabledClick: () -> Unit = { viewModel.requestWifiScan() }

    // Only an explicit landscape orientation selects the side-by-side layout; square or undefined
    // orientations fall to portrait.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    if (isLandscape) {
        // isRemoteFlagEnabled is what decides whether the speed-test button is shown in either
        // layout.
        SignalScreenLand(
            screenState,
            tabIndex,
            viewModel.screenItemList,
            viewModel.isRemoteFlagEnabled,
            onTabSelected,
            onSpeedTestClick,
            onScanWifiEnableClick,
            onLocationServicesEnableClick,
            onWifiAllowClick,
            onCellAllowClick,
            onSetWifiEnabledClick
        )
    } else {
        SignalScreenPort(
            screenState,
            tabIndex,
            viewModel.screenItemList,
            viewModel.isRemoteFlagEnabled,
            onTabSelected,
            onSpeedTestClick,
            onScanWifiEnableClick,
            onLocationServicesEnableClick,
            onWifiAllowClick,
            onCellAllowClick,
            onSetWifiEnabledClick
        )
    }
}

/**
 * Puts the meter in the left half and the tabs with their scrolling content in the right half,
 * each filling the full height.
 */
@Composable
fun SignalScreenLand(
    screenState: SignalScreenState,
    tabIndex: Int,
    tabs: ImmutableList<SignalSource>,
    speedTestEnabled: Boolean,
    onTabSelected: (Int) -> Unit,
    onSpeedTestClick: () -> Unit,
    onScanWifiEnableClick: () -> Unit,
    onLocationServicesEnableClick: () -> Unit,
    onWifiAllowClick: () -> Unit,
    onCellAllowClick: () -> Unit,
    onSetWifiEnabledClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both children of the Row use weight 1f, so each gets half the width. For example, an
        // 800dp-wide screen gives 400dp to each.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            SignalMeter(screenState.signalMeterState)
            // Inside a Box, later children draw on top, so the button overlays the meter at its
            // bottom center, lifted 4dp.
            if (speedTestEnabled) {
                SpeedTestButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 4.dp),
                    onSpeedTestClick
                )
            }
        }

        Column(
            Modifier
                .fillMaxHeight()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TabsComponent(tabIndex, tabs, Modifier.align(Alignment.CenterHorizontally), onTabSelected)

            // This scroll state is remembered inside this layout's branch. Switching to the other
            // layout therefore starts its content at the top.
            val scrollState = rememberScrollState()
            // weight(1f) gives this Box only the height left below the tabs. Because
            // verticalScroll comes after it in the chain, content taller than that space scrolls
            // instead of pushing past the screen.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                contentAlignment = Alignment.TopStart
            ) {
                TabContent(
                    screenState.tabContent,
                    onScanWifiEnableClick,
                    onLocationServicesEnableClick,
                    onWifiAllowClick,
                    onCellAllowClick,
                    onSetWifiEnabledClick
                )
            }
        }
    }
}

/**
 * Stacks the meter, tabs and scrolling tab content vertically, top to bottom.
 */
@Composable
fun SignalScreenPort(
    screenState: SignalScreenState,
    tabIndex: Int,
    tabs: ImmutableList<SignalSource>,
    speedTestEnabled: Boolean,
    onTabSelected: (Int) -> Unit,
    onSpeedTestClick: () -> Unit,
    onScanWifiEnableClick: () -> Unit,
    onLocationServicesEnableClick: () -> Unit,
    onWifiAllowClick: () -> Unit,
    onCellAllowClick: () -> Unit,
    onSetWifiEnabledClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The meter Box sizes to its content's height, so the tabs sit directly below it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            SignalMeter(screenState.signalMeterState)
            // Same overlay as the landscape layout: the button sits over the meter's bottom edge
            // rather than taking its own row.
            if (speedTestEnabled) {
                SpeedTestButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 4.dp),
                    onSpeedTestClick
                )
            }
        }

        TabsComponent(tabIndex, tabs, Modifier.align(Alignment.CenterHorizontally), onTabSelected)

        val scrollState = rememberScrollState()
        // The Column gives this Box whatever height remains after the meter and tabs. When that
        // leftover is small, for example in a short window, most of the tab content is reached by
        // scrolling.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState),
            contentAlignment = Alignment.TopStart
        ) {
            TabContent(
                screenState.tabContent,
                onScanWifiEnableClick,
                onLocationServicesEnableClick,
                onWifiAllowClick,
                onCellAllowClick,
                onSetWifiEnabledClick
            )
        }
    }
}
