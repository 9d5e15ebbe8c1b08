/*
 * Renders the cell-information screen in Compose. CellScreen collects the view model's cells state
 * and shows one of three things: a lazy list of banners and per-subscription cell data, an error
 * message with an action button, or a plain no-data text. It also overlays a service-menu banner
 * at the bottom whenever the preference flow is true. Menu selections arriving through the home
 * view model's UI events are routed to the navigation callbacks. cellListContent fills the
 * LazyColumn scope in a fixed order: download banner, Shizuku banner, GPS info, then each
 * subscription's blocks.
 */
package ui.cell.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.material.Divider
import app.cell.ui.ClfDownloadBannerUiModel
import com.dalvavel.netmonitor.R
import ui.model.ContentState
import app.cell.ui2.CellViewModel
import app.promotion.MainViewModel
import app.ui.composables.InListBannerView
import app.ui.composables.SignalGraphView
import app.ui.events.MenuEvent
import app.ui.events.UiEventsHandler

/**
 * Wraps the list in a LazyColumn and hands its own scope to cellListContent, reordering the
 * arguments to match that function's parameter order.
 */
@Composable private fun CellListView(content: ContentState.Content, onDownloadClick: (ClfDownloadBannerUiModel) -> Unit, onDownloadCloseClick: (ClfDownloadBannerUiModel) -> Unit, showShizukuBanner: Boolean, onShizukuBannerClick: () -> Unit, onShizukuBannerCloseClick: () -> Unit) = LazyColumn { cellListContent(content, showShizukuBanner, onDownloadClick, onDownloadCloseClick, onShizukuBannerClick, onShizukuBannerCloseClick, this) }
/**
 * Adds an item only for each value that is non-null. Lazy list keys must be unique, so the
 * subscriptionId-based keys assume no two subscriptions share an ID.
 */
private fun cellListContent(content: ContentState.Content, showShizukuBanner: Boolean, onDownloadClick: (ClfDownloadBannerUiModel) -> Unit, onDownloadCloseClick: (ClfDownloadBannerUiModel) -> Unit, onShizukuBannerClick: () -> Unit, onShizukuBannerCloseClick: () -> Unit, lazyListScope: LazyListScope) {
    // The click lambdas capture the banner model w, so both callbacks receive the same model that
    // was rendered.
    content.clfDownloadBanner?.let { w -> lazyListScope.item(key = "download_banner") { ClfDownloadBannerView(w.mccs, { onDownloadClick(w) }, { onDownloadCloseClick(w) }) } }
    if (showShizukuBanner) lazyListScope.item(key = "shizuku_banner") { ShizukuBannerView(onShizukuBannerClick, onShizukuBannerCloseClick) }
    // The bottom padding is 4dp rather than 8dp, leaving room for the first network block's own
    // spacer and vertical padding.
    content.gpsLocationInfo?.let { lazyListScope.item(key = "gps_location_info") { GpsLocationInfoView(it, Modifier.fillMaxWidth().padding(8.dp, 8.dp, 8.dp, 4.dp)) } }
    content.subscriptions.forEachIndexed { i, sub ->
        lazyListScope.item(key = "network_info:${sub.subscriptionId}") {
            // The top gap depends on position and the Shizuku banner. The first subscription gets
            // 0dp when the banner is shown and 4dp when it is not; every later subscription gets
            // 8dp.
            Spacer(Modifier.height(if (i > 0) 8.dp else if (showShizukuBanner) 0.dp else 4.dp))
            NetworkInfoView(sub.networkInfo, Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
        }
        sub.preciseDataConnectionState?.let { lazyListScope.item(key = "pdcs_info:${sub.subscriptionId}") { InfoRowView(it, Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) } }
        sub.physicalChannelConfigs?.let { lazyListScope.item(key = "pcc_info:${sub.subscriptionId}") { StatusView(it, Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) } }
        sub.signalGraph?.let { lazyListScope.item(key = "signal_graph:${sub.subscriptionId}") { SignalGraphView(it, Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) } }
        // The current cell and each neighbouring cell are followed by a thin divider, so the rows
        // read as one continuous list.
        sub.currentCellFlowItems?.let { lazyListScope.item(key = "current_cell:${sub.subscriptionId}") {
            CellItemView(it, content.showAsColumnLayout, content.showInfo)
            Divider(thickness = 0.5.dp)
        } }
        // Neighbouring cells use items(list) with no key, so they are keyed by position rather
        // than by identity.
        sub.neighboringCellsFlowItems?.let { list -> lazyListScope.items(list) { cell ->
            CellItemView(cell, content.showAsColumnLayout, content.showInfo)
            Divider(thickness = 0.5.dp)
        } }
    }
}

/**
 * Entry point for the screen. Navigation, permission, location and banner actions are passed in as
 * callbacks, while banner dismissals go to the view model.
 */
@Composable fun CellScreen(viewModel: CellViewModel, homeViewModel: MainViewModel, onLocationServicesEnableClick: () -> Unit, onClfDownloadBannerClick: (ClfDownloadBannerUiModel) -> Unit, onClfDownloadBannerCloseClick: (ClfDownloadBannerUiModel) -> Unit, onServiceMenuBannerClick: () -> Unit, onShizukuBannerClick: () -> Unit, onPermissionsGrantClick: () -> Unit, onNavigateCellConfigureScreenDialog: () -> Unit, onNavigateVelmeNex: () -> Unit) {
    // Only MenuItemSelected events with the two listed item IDs trigger navigation; any other
    // event or ID falls through and does nothing.
    UiEventsHandler(homeViewModel.uiEvents) { event ->
        when (event) {
            is MenuEvent.MenuItemSelected -> when (event.itemId) {
                R.id.menu_cell_configure -> onNavigateCellConfigureScreenDialog()
                R.id.menu_velme_nex -> onNavigateVelmeNex()
            }
        }
    }

    // A Box is used so the service-menu banner can be aligned to the bottom, over the list or
    // error content.
    Box(Modifier.fillMaxSize()) {
        val state by viewModel.cellsState.collectAsStateWithLifecycle()
        when (state) {
            is ContentState.Content -> {
                // The Shizuku flag is collected only inside the Content branch, so it is observed
                // only while content is displayed.
                val showShizukuBanner by viewModel.cellFlagState.collectAsStateWithLifecycle()
                // The explicit cast is needed because state is a delegated property, which Kotlin
                // cannot smart-cast.
                CellListView(content = state as ContentState.Content, onDownloadClick = onClfDownloadBannerClick, onDownloadCloseClick = onClfDownloadBannerCloseClick, showShizukuBanner = showShizukuBanner, onShizukuBannerClick = { onShizukuBannerClick() }, onShizukuBannerCloseClick = { viewModel.onShizukuBannerCloseClick() })
            }
            is ContentState.Error -> {
                val errorState = state as ContentState.Error
                // One bold, centred, 20sp style is shared by all three error presentations.
                val textStyle = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                when (errorState.errorType) {
                    ContentState.Error.ErrorType.LOCATION_SERVICES_DISABLED -> ErrorView(stringResource(R.string.location_services_disabled), textStyle, stringResource(R.string.cell_enable_location_services), onLocationServicesEnableClick)
                    ContentState.Error.ErrorType.PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED -> ErrorView(stringResource(R.string.cell_permissions_not_granted), textStyle, stringResource(R.string.cell_grant_permissions), onPermissionsGrantClick)
                    // NO_DATA shows only text, with no action button, since there is no callback
                    // for it.
                    ContentState.Error.ErrorType.NO_DATA -> Box(Modifier.fillMaxWidth().padding(horizontal = 40.dp), contentAlignment = Alignment.Center) { Text(text = stringResource(R.string.cell_no_data), style = textStyle) }
                }
            }
            else -> {}
        }
        // The banner flag is collected whatever the content state is. Because the banner is drawn
        // last in the Box, it appears on top of everything else.
        val showServiceMenuBanner by viewModel.prefState.collectAsStateWithLifecycle()
        if (showServiceMenuBanner) CellBannerView(title = stringResource(R.string.cell_service_menu_banner_title), subtitle = stringResource(R.string.cell_service_menu_banner_text), onClick = onServiceMenuBannerClick, onCloseClick = { viewModel.onServiceMenuBannerCloseClick() }, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/**
 * Centres the message horizontally and places an action button 8dp below it.
 */
@Composable private fun ErrorView(text: String, textStyle: TextStyle, buttonText: String, onClick: () -> Unit) = Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) { Text(text = text, style = textStyle); Button(onClick = onClick, modifier = Modifier.padding(top = 8.dp)) { Text(text = buttonText) } }
/**
 * Delegates the Shizuku prompt to the shared in-list banner, mapping onClose to its dismiss
 * action.
 */
@Composable private fun ShizukuBannerView(onClick: () -> Unit, onClose: () -> Unit) = InListBannerView(text = stringResource(R.string.cell_shizuku_banner_title), subText = stringResource(R.string.cell_shizuku_banner_text), onClick = onClick, onDismiss = onClose)
