/*
 * Draws the map search sheet from three inputs: the data state, the tab info and the sheet state.
 * Every user action goes back through a callback, and nothing is kept locally. The header shows
 * the search title with the remaining credit count when credits are limited. The body depends on
 * the data state: a spinner while loading, a retry button on error, and the filter chips and
 * network list on success. The search and clear buttons are always shown.
 */
package app.netmonitor.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FilterChip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mapsearch.model.CreditsState
import app.mapsearch.model.MapSearchBottomSheetStateUiModel
import app.mapsearch.model.MapSearchDataState
import app.mapsearch.model.MapSearchNetworkUiModel
import app.mapsearch.model.MapSearchTabsInfoUiModel
import app.mapsearch.model.NetworkGeneration
import com.dalvavel.netmonitor.R

/**
 * The map search sheet: its header toggles the sheet, then the tabs, the radio filters, the found
 * networks (tap to hide or show one) and the search and clear buttons.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapSearchBottomSheetContent(
    dataState: MapSearchDataState?,
    tabsInfo: MapSearchTabsInfoUiModel,
    sheetState: MapSearchBottomSheetStateUiModel,
    onToggleSheet: () -> Unit,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    onNetworkClick: (MapSearchNetworkUiModel) -> Unit,
    onTabSelected: (Int) -> Unit,
    onRadioClick: (NetworkGeneration) -> Unit,
    onRetry: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(
            Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable(onClick = onToggleSheet),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only a Limited credits state adds a count, e.g. " (3)"; any other state shows the
            // bare title.
            val credits = (sheetState.creditsState as? CreditsState.Limited)?.creditsLeftCount
            Text(stringResource(R.string.map_menu_search) + (credits?.let { " ($it)" } ?: ""))
        }
        // With a single tab the tab row is left out entirely.
        if (tabsInfo.hasMultipleTabs) {
            TabRow(selectedTabIndex = tabsInfo.selectedTabIndex) {
                SearchResultListContent(tabsInfo, onTabSelected)
            }
        }
        when (dataState) {
            is MapSearchDataState.Loading -> CircularProgressIndicator(Modifier.padding(16.dp))
            is MapSearchDataState.Error -> TextButton(onClick = onRetry) {
                // When the error has no message resource of its own, the generic search error text
                // is shown.
                Text(stringResource(dataState.errorMsgResId ?: R.string.search_error))
            }
            is MapSearchDataState.Success -> {
                Row {
                    // Each chip toggles its generation through onRadioClick; the selected look
                    // comes from the state passed back in.
                    dataState.radioFilters.forEach { filter ->
                        FilterChip(
                            selected = filter.isSelected,
                            onClick = { onRadioClick(filter.radioGeneration) },
                            modifier = Modifier.padding(end = 8.dp),
                        ) { Text(filter.radioGeneration.displayName) }
                    }
                }
                // The list is capped at 240 dp and scrolls inside that height, so a long result
                // list does not push the buttons out of the sheet.
                LazyColumn(Modifier.heightIn(max = 240.dp)) {
                    items(dataState.networks) { network ->
                        Row(
                            Modifier.fillMaxWidth().clickable { onNetworkClick(network) },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // With a null onCheckedChange the checkbox only shows visibility, and
                            // taps go to the row's click handler and onNetworkClick.
                            Checkbox(checked = network.isVisible, onCheckedChange = null)
                            // Shows the network's name, or its MCC-MNC when it has none, followed
                            // by its cell count.
                            Text("${network.name ?: network.mccMnc} · ${network.cellCount}")
                        }
                    }
                }
            }
            // Before any search, or after clearing, only the header and buttons are shown.
            null -> {}
        }
        Row {
            Button(onClick = onSearch, content = SearchSheetComposables.buttonContent)
            TextButton(onClick = onClear, content = SearchSheetComposables.textButtonContent)
        }
    }
}
