package ui.cell.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.ads.StringResources
import app.ads.ViewIds
import app.cell.ui.ContentState
import app.cell.ui.DocumentsInfo
import app.cell.ui2.CellViewModel
import app.promotion.MainViewModel
import app.ui.composables.InListBannerView
import app.ui.events.MenuEvent
import app.ui.events.UiEventsHandler

@Composable private fun CellListView(content: ContentState.Content, onDownloadClick: (DocumentsInfo) -> Unit, onDownloadCloseClick: (DocumentsInfo) -> Unit, showShizukuBanner: Boolean, onShizukuBannerClick: () -> Unit, onShizukuBannerCloseClick: () -> Unit) = LazyColumn { cellListContent(content, showShizukuBanner, onDownloadClick, onDownloadCloseClick, onShizukuBannerClick, onShizukuBannerCloseClick, this) }
/**
 * Builds the items in a fixed top-down order: download banner, Shizuku banner, GPS info, then each
 * subscription's rows in the order of content.subscriptions. An item whose source is null is
 * skipped, so an empty subscription list leaves only the banners and GPS card.
 */
private fun cellListContent(content: ContentState.Content, showShizukuBanner: Boolean, onDownloadClick: (DocumentsInfo) -> Unit, onDownloadCloseClick: (DocumentsInfo) -> Unit, onShizukuBannerClick: () -> Unit, onShizukuBannerCloseClick: () -> Unit, lazyListScope: LazyListScope) {
    // The fixed keys of the banner and GPS items stay stable while the per-subscription rows
    // change, so scroll position and item state stay with them across updates.
    content.clfDownloadBanner?.let { w -> lazyListScope.item(key = "download_banner") { ClfDownloadBannerItem(w, onDownloadClick, onDownloadCloseClick) } }
    if (showShizukuBanner) lazyListScope.item(key = "shizuku_banner") { ShizukuBannerView(onShizukuBannerClick, onShizukuBannerCloseClick) }
    content.gpsLocationInfo?.let { lazyListScope.item(key = "gps_location_info") { CardItem(it) } }
    // Every per-subscription key ends in subscriptionId, so two subscriptions with the same id
    // would produce duplicate keys, which LazyColumn rejects at runtime. The index i is passed on
    // to CellSubtitleItem.
    content.subscriptions.forEachIndexed { i, sub ->
        lazyListScope.item(key = "network_info:${sub.subscriptionId}") { CellSubtitleItem(i, content, sub) }
        sub.preciseDataConnectionState?.let { lazyListScope.item(key = "pdcs_info:${sub.subscriptionId}") { InfoRowItem(it) } }
        sub.physicalChannelConfigs?.let { lazyListScope.item(key = "pcc_info:${sub.subscriptionId}") { StatusItem(it) } }
        sub.signalGraph?.let { lazyListScope.item(key = "signal_graph:${sub.subscriptionId}") { CellItem(it) } }
        sub.currentCellFlowItems?.let { lazyListScope.item(key = "current_cell:${sub.subscriptionId}") { CellItemWithDivider(it, content, sub) } }
        // Neighbouring cells are added without a key, so they are keyed by position; unlike the
        // keyed items above, their scroll and item state can move to a different cell when the
        // list changes order or length.
        sub.neighboringCellsFlowItems?.let { list -> lazyListScope.items(list) { cell -> NeighboringCellItem(cell, content) } }
    }
}

@Composable fun CellScreen(viewModel: CellViewModel, homeViewModel: MainViewModel, onLocationServicesEnableClick: () -> Unit, onClfDownloadBannerClick: (DocumentsInfo) -> Unit, onClfDownloadBannerCloseClick: (DocumentsInfo) -> Unit, onServiceMenuBannerClick: () -> Unit, onShizukuBannerClick: () -> Unit, onPermissionsGrantClick: () -> Unit, onNavigateCellConfigureScreenDialog: () -> Unit, onNavigateVelmeNex: () -> Unit) {
    // Menu events from the home view model are handled only while this screen is in composition;
    // any item id not listed here is ignored.
    UiEventsHandler(homeViewModel.uiEvents) { event ->
        when (event) {
            is MenuEvent.MenuItemSelected -> when (event.itemId) {
                ViewIds.menuCellConfigure -> onNavigateCellConfigureScreenDialog()
                ViewIds.menuVelmeNex -> onNavigateVelmeNex()
            }
        }
    }

    Box(Modifier.fillMaxWidth()) {
        // The state is read into a delegated local, so smart casts do not apply to it; the
        // branches below cast it explicitly.
        val state by viewModel.cellsState.collectAsStateWithLifecycle()
        when (state) {
            is ContentState.Content -> {
                // This is collected only while the state is Content, so the flag is observed only
                // while the list is on screen.
                val showShizukuBanner by viewModel.cellFlagState.collectAsStateWithLifecycle()
                CellListView(content = state as ContentState.Content, onDownloadClick = onClfDownloadBannerClick, onDownloadCloseClick = onClfDownloadBannerCloseClick, showShizukuBanner = showShizukuBanner, onShizukuBannerClick = { onShizukuBannerClick() }, onShizukuBannerCloseClick = { viewModel.onShizukuBannerCloseClick() })
            }
            is ContentState.Error -> {
                val errorState = state as ContentState.Error
                // One style is shared by both error messages and the no-data text, so all three
                // look the same.
                val textStyle = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                when (errorState.errorType) {
                    ContentState.Error.ErrorType.LOCATION_SERVICES_DISABLED -> ErrorView(stringResource(StringResources.locationServicesDisabled), textStyle, stringResource(StringResources.enableLocationServices), onLocationServicesEnableClick)
                    ContentState.Error.ErrorType.PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED -> ErrorView(stringResource(StringResources.permissionsNotGranted), textStyle, stringResource(StringResources.grantPermissions), onPermissionsGrantClick)
                    ContentState.Error.ErrorType.NO_DATA -> Box(Modifier.fillMaxWidth().padding(horizontal = 40.dp), contentAlignment = Alignment.Center) { Text(text = stringResource(StringResources.noData), style = textStyle) }
                }
            }
            else -> {}
        }
        // Collected outside the when, so this banner can appear over the list, an error or an
        // empty box. Being placed later in the Box, it draws on top, aligned to the bottom.
        val showServiceMenuBanner by viewModel.prefState.collectAsStateWithLifecycle()
        if (showServiceMenuBanner) CellBannerView(title = stringResource(StringResources.serviceMenuBannerTitle), text = stringResource(StringResources.serviceMenuBannerText), onClick = onServiceMenuBannerClick, onClose = { viewModel.onServiceMenuBannerCloseClick() }, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

@Composable private fun ErrorView(text: String, textStyle: TextStyle, buttonText: String, onClick: () -> Unit) = Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) { Text(text = text, style = textStyle); Button(onClick = onClick, modifier = Modifier.padding(top = 8.dp)) { Text(text = buttonText) } }
@Composable private fun ShizukuBannerView(onClick: () -> Unit, onClose: () -> Unit) = InListBannerView(title = stringResource(StringResources.shizukuBannerTitle), text = stringResource(StringResources.shizukuBannerText), onClick = onClick, onClose = onClose)
