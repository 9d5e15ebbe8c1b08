/*
 * Builds the Compose screen for picking a country and starting a download: DownloadClfScreen lays
 * out a country dropdown, a scrollable slot for target-specific content, and a download button
 * with a progress hint. The caller fills that slot with either DownloadServiceCountryContent
 * (checkbox lists of networks and regions) or DownloadFileCountryContent (a radio list over the
 * country's network info). Nothing here holds state; every value is read from the passed-in
 * objects and every change leaves through a callback, so a selection only shows once the caller
 * passes in updated state.
 */
package ui.clf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R
import activity.compose.DropdownMenuTextField
import app.network.info.CountryInfo
import app.network.info.ServiceNetwork
import app.network.info.ServiceRegion

@Composable
fun DownloadClfScreen(
    uiState: DownloadClfUiState,
    onCountryIndexChange: (Int) -> Unit,
    onDownloadClick: () -> Unit,
    isDownloadEnabled: () -> Boolean,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
    ) {
        // The menu lambda receives onClickCallback, which is called after the index is reported so
        // the menu can close; the index follows uiState.countries order, so the caller must
        // resolve it against that same list.
        DropdownMenuTextField(
            selectedText = getText(uiState.selectedCountry),
            label = stringResource(R.string.country),
        ) { onClickCallback ->
            uiState.countries.forEachIndexed { index, country ->
                DropdownMenuItem(
                    onClick = {
                        onCountryIndexChange(index)
                        onClickCallback()
                    },
                    content = { Text(getText(country)) },
                )
            }
        }
        // Only the content slot and the button row scroll; the country dropdown stays fixed above
        // them.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
        ) {
            content()
            Row(
                modifier = Modifier.padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Button(
                    onClick = { onDownloadClick() },
                    enabled = isDownloadEnabled(),
                ) {
                    Text(text = stringResource(R.string.download))
                }
                // The spinner and hint depend only on isDownloading; whether the button is enabled
                // is decided separately by isDownloadEnabled.
                if (uiState.isDownloading) {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(start = 16.dp).size(24.dp),
                        strokeWidth = 2.dp,
                    )
                    Text(
                        text = stringResource(R.string.download_hint),
                        modifier = Modifier.padding(start = 8.dp),
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

// Shown as "<code> - <localized name>"
@Composable
internal fun getText(country: CountryInfo): String {
    // stringResource makes this composable, so it can only be called inside composition. For
    // example, code "FR" with a name resource reading "France" gives "FR - France".
    return country.code + " - " + stringResource(country.nameResId)
}

@Composable
fun DownloadServiceCountryContent(
    state: ClfDownloadTarget.Service,
    onServiceNetworkCheckedChange: (ServiceNetwork, Boolean) -> Unit,
    onServiceRegionCheckedChange: (ServiceRegion, Boolean) -> Unit,
    onSourceUrlClick: (String) -> Unit,
) {
    NetworkHeader(modifier = Modifier.padding(top = 12.dp))
    // Each item pairs a ServiceNetwork with its checked flag; the checkbox does not flip by itself
    // but waits for the caller to send back new items.
    for (item in state.networkItems) {
        CheckboxItem(
            checked = item.second,
            onCheckedChange = { checked -> onServiceNetworkCheckedChange(item.first, checked) },
            text = item.first.name,
        )
    }
    RegionHeader(modifier = Modifier.padding(top = 12.dp))
    for (item in state.regionItems) {
        CheckboxItem(
            checked = item.second,
            onCheckedChange = { checked -> onServiceRegionCheckedChange(item.first, checked) },
            text = item.first.name,
        )
    }
    // For service targets the source link comes from the country's service info, whereas file
    // targets use the selected network info.
    val source = state.country.serviceInfo.sourceUrl
    SourceHeader(
        source = source,
        modifier = Modifier.padding(top = 12.dp),
        onClick = { onSourceUrlClick(source) },
    )
}

@Composable
fun DownloadFileCountryContent(
    state: ClfDownloadTarget.File,
    onNetworkInfoSelectedIndexChange: (Int) -> Unit,
    onSourceUrlClick: (String) -> Unit,
) {
    NetworkHeader(modifier = Modifier.padding(top = 12.dp))
    // A radio is selected only when its position equals selectedNetworkInfoIndex, so an index
    // outside the list leaves none selected.
    state.country.networkInfoList.forEachIndexed { index, networkInfo ->
        RadioButtonItem(
            selected = state.selectedNetworkInfoIndex == index,
            onClick = { onNetworkInfoSelectedIndexChange(index) },
            text = networkInfo.name,
        )
    }
    // The link shown is taken from state.networkInfo, not looked up here by
    // selectedNetworkInfoIndex.
    val source = state.networkInfo.sourceUrl
    SourceHeader(
        source = source,
        modifier = Modifier.padding(top = 12.dp),
        onClick = { onSourceUrlClick(source) },
    )
}

@Composable
private fun SourceHeader(
    source: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Text(
        text = "\u00a9 $source",
        modifier = modifier.clickable { onClick() },
        color = MaterialTheme.colors.primary,
        fontSize = 12.sp,
        fontFamily = FontFamily.Monospace,
    )
}

@Composable
private fun NetworkHeader(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.network),
        modifier = modifier,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun RegionHeader(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.region),
        modifier = modifier,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun CheckboxItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
) {
    // The whole row is the tap target and reports the inverse of the current value, so tapping an
    // unchecked row sends true.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null callback leaves the checkbox display-only, so a tap is handled once by the row
        // rather than also by the box.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(text = text, modifier = Modifier.padding(start = 4.dp))
    }
}

@Composable
private fun RadioButtonItem(
    selected: Boolean,
    onClick: () -> Unit,
    text: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As with the checkbox, the radio has no handler of its own, and the row's clickable
        // reports the tap.
        RadioButton(selected = selected, onClick = null)
        Text(text = text, modifier = Modifier.padding(start = 4.dp))
    }
}
