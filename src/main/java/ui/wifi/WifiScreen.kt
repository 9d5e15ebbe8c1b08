/*
 * Renders the Wi-Fi screen with Jetpack Compose. WifiScreen collects the view model's state and
 * shows either a full-screen error view with an action, or a lazy list of networks. In that list,
 * the connected network, when present, comes first with its signal bar, history graph and scan
 * button. The other networks follow without a signal bar or chart, and an optional scan-throttling
 * banner comes last. WifiItemView stacks a network's rows inside a Box so the signal bar can sit
 * over the top-end corner, while one-shot view-model events are handled apart from state.
 */
package ui.wifi

import activity.compose.BandFormatter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvavel.netmonitor.R
import app.ads.ChannelUtils
import app.radio.SignalHistory
import app.ui.composables.SignalBarView
import app.ui.composables.SignalGraphView
import app.ui.events.UiEventsHandler
import app.ui.mappers.SignalBarConfigMapper
import app.quadano.UnitsOfMeasurement
import signal.model.SignalBar
import app.ui.theme.LocalNetmonitorTheme
import app.wifi.model.WifiItem

// Channel width index to its width in MHz
private fun channelWidthLabel(width: Int): String? = when (width) {
    // Example: an index of 2 yields "80", which the info row shows as "80 MHz"; any index outside
    // 0 to 4 returns null, and the width is then left out of the row entirely.
    0 -> "20"
    1 -> "40"
    2 -> "80"
    3 -> "160"
    4 -> "80+80"
    else -> null
}

/**
 * Full-width notice block at least 48dp tall, with the notice line above a medium-weight hint,
 * both centred vertically in the theme's banner colours. The caller's modifier comes first, so the
 * size, background and padding are chained after it.
 */
@Composable
fun ScanThrottleEnabledBanner(
    modifier: Modifier = Modifier
) {
    // The theme colours come from a composition local, so this reads whatever LocalNetmonitorTheme
    // provides at this point in the tree.
    val colors = LocalNetmonitorTheme.current
    Column(
        modifier = modifier
            .defaultMinSize(minHeight = 48.dp)
            .fillMaxWidth()
            .background(colors.bannerBgColor)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = stringResource(R.string.wifi_scan_throttle_enabled),
            color = colors.bannerTextColor,
            fontSize = 14.sp,
        )
        Text(
            text = stringResource(R.string.wifi_scan_throttle_hint),
            color = colors.bannerTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Lays out one network. A null signal hides the bar and lets the header use the full width.
 * isKnown underlines the SSID, and together with a non-null chartData and item.connection it adds
 * the graph, the scan button, the connected status and the link speed. onScanClick is reachable
 * only through that block.
 */
@Composable
fun WifiItemView(
    item: WifiItem,
    signal: SignalBar?,
    isKnown: Boolean,
    chartData: SignalHistory?,
    unitsOfMeasurement: UnitsOfMeasurement,
    onScanClick: () -> Unit,
) {
    // A Box rather than a Column lets the signal bar be aligned to the top end on top of the
    // stacked rows; the header's end padding keeps the title from running under it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        val accentColor = MaterialTheme.colorScheme.primary
        val colors = LocalNetmonitorTheme.current
        Column {

        // band + title + lock icon
        Row(
            // The header ends at the signal bar's start so a long title never overlaps the bar; with
            // no signal the header spans the full width.
            modifier = Modifier.padding(end = if (signal != null) 52.dp else 0.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The band chip appears only when item.band is non-null and the formatter returns a
            // non-null string; "G" is appended to whatever text it returns.
            item.band?.let { BandFormatter.formatBand(it) }?.let { band ->
                WifiBandView(band + "G", Modifier.padding(end = 4.dp))
            }
            // weight(1f, fill = false) lets a long SSID shrink and ellipsize so the lock icon
            // stays visible, while a short SSID keeps its natural width and the icon sits right
            // after it.
            Text(
                text = buildAnnotatedString {
                    // In WifiScreen only the connected network is passed isKnown = true, so it is
                    // the only underlined SSID.
                    if (isKnown) {
                        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                            append(item.ssid)
                        }
                    } else {
                        append(item.ssid)
                    }
                },
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalTextStyle.current.copy(
                    color = colors.valueHighlightTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = colors.cellFontFamily,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                ),
            )
            // A closed lock is drawn for every network that is not open and an open lock for open
            // ones; the icon is decorative, so it has no content description. The 4dp start
            // padding sits inside the 18dp size, leaving a 14dp-wide drawing area.
            Icon(
                painter = painterResource(if (!item.isOpenNetwork()) R.drawable.ic_lock else R.drawable.ic_lock_open),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(start = 4.dp),
                tint = colors.bannerIconTintColor,
            )
        }

        // bssid + subtitle
        Row(
            modifier = Modifier,
        ) {
            // The BSSID is always shown; the vendor name follows it only when non-null and is cut
            // to one ellipsized line.
            Text(
                text = item.bssid,
                modifier = Modifier.padding(end = 4.dp),
                style = LocalTextStyle.current.copy(
                    fontSize = 12.sp,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                ),
            )
            item.vendorName?.let { subtitle ->
                Text(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None,
                        ),
                    ),
                )
            }
        }

        // frequency, channel, channel width and distance
        Row(
            modifier = Modifier,
        ) {
            // Each value in this row appears only when it is non-null, followed by a 12dp gap;
            // distance has no gap because it is last. Example: frequency 5180, channels "36",
            // width index 2 and no distance give "5180 MHz", "CH: 36", "80 MHz".
            val frequency = item.frequency
            if (frequency != null) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                            append(frequency.toString())
                        }
                        append(" MHz")
                    },
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None,
                        ),
                    ),
                )
                Spacer(modifier = Modifier.padding(end = 12.dp))
            }
            // The channel value is appended as given after the "CH: " prefix, in bold, unlike the
            // medium-weight numbers around it.
            val channel = item.channels
            if (channel != null) {
                Text(
                    text = buildAnnotatedString {
                        append("CH: ")
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(channel)
                        }
                    },
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None,
                        ),
                    ),
                )
                Spacer(modifier = Modifier.padding(end = 12.dp))
            }
            // The width index goes through channelWidthLabel, so an index that has no label hides
            // the width just as a null index does.
            val channelWidth = item.channelWidth?.let { channelWidthLabel(it) }
            if (channelWidth != null) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                            append(channelWidth)
                        }
                        append(" MHz")
                    },
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None,
                        ),
                    ),
                )
                Spacer(modifier = Modifier.padding(end = 12.dp))
            }
            val distance = item.distance
            // The distance is turned into a Float and formatted by ChannelUtils.distanceFromMeters
            // for the selected units. It is prefixed with "~" and followed by the units'
            // abbreviation.
            if (distance != null) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                            append("~" + ChannelUtils.distanceFromMeters(unitsOfMeasurement, distance.toFloat()))
                        }
                        append(" " + unitsOfMeasurement.abbreviation)
                    },
                    style = LocalTextStyle.current.copy(
                        fontSize = 12.sp,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None,
                        ),
                    ),
                )
            }
        }

        // Capabilities have no maxLines, so long text wraps; the 1.2em line height sets the
        // spacing between those wrapped lines.
        item.capabilities?.let { capabilities ->
            Text(
                text = capabilities,
                modifier = Modifier,
                style = LocalTextStyle.current.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 1.2.em,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                ),
            )
        }

        // signal graph and scan action of the known network
        val connectionInfo = item.connection
        // All three are required: for example, a connected item whose chartData is still null
        // shows its rows and signal bar but no graph, scan button or link speed.
        if (isKnown && chartData != null && connectionInfo != null) {
            Column(
                // The connection block follows the capabilities text when it exists, otherwise the
                // info row.
                modifier = Modifier,
            ) {
                // The graph config is mapped from the history on each recomposition of this item.
                SignalGraphView(
                    config = SignalBarConfigMapper.toSignalBarConfig(chartData),
                    modifier = Modifier.padding(vertical = 8.dp),
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button forwards straight to onScanClick, which for the connected item is
                    // the screen's onNetworkScanClick.
                    FilledTonalButton(
                        onClick = onScanClick,
                        modifier = Modifier.padding(end = 16.dp),
                    ) {
                        Text(text = "Scan")
                    }
                    Text(
                        // A connection is only built for an associated network, so its status is
                        // always connected.
                        text = stringResource(R.string.wifi_connected),
                        color = accentColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Link speed is shown only when known, 16dp after the status; for example, 866
                    // renders as "866 Mbps".
                    val linkSpeed = connectionInfo.linkSpeed
                    if (linkSpeed != null) {
                        Text(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(fontWeight = FontWeight.Medium)) {
                                    append(linkSpeed.toString())
                                }
                                append(" Mbps")
                            },
                            modifier = Modifier.padding(start = 16.dp),
                            color = colors.valueHighlightTextColor,
                            fontSize = 12.sp,
                        )
                    }
                }
            }
        }

        }

        // Drawn after the Column inside the Box, so the bar is placed over the rows at the top-end
        // corner rather than in the flow.
        signal?.let {
            SignalBarView(
                signalBar = it,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * Centres a title and an action button on a screen-filling column with 40dp side padding, the
 * button 8dp below the title; four of the five error types use it.
 */
@Composable
private fun ErrorView(
    title: String,
    titleStyle: TextStyle,
    buttonText: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            style = titleStyle,
        )
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(top = 8.dp),
        ) {
            Text(
                text = buttonText,
            )
        }
    }
}


/**
 * The caller supplies navigation and system actions through the callbacks, while the
 * scanning-disabled and Wi-Fi-off actions go back to the view model.
 */
@Composable
fun WifiScreen(
    viewModel: WifiViewModel,
    onNetworkScanClick: () -> Unit,
    onLocationServicesEnableClick: () -> Unit,
    onPermissionGrantClick: () -> Unit,
    onLaunchWifiPanel: () -> Unit
) {

    // Events are consumed apart from state, so a panel launch is delivered as a one-shot call to
    // onLaunchWifiPanel.
    UiEventsHandler(viewModel.events) { event ->
        when (event) {
            is WifiScreenEvent.LaunchWifiPanel -> {
                onLaunchWifiPanel()
            }
        }
    }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates arriving in the background are not drawn until the screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()

    when (state) {
        is WifiUiState.Error -> {
            // The explicit cast is needed because state is a delegated property, on which Kotlin
            // does not smart-cast after the is check.
            val error = state as WifiUiState.Error
            // One title style is shared by every error type, including the no-data text.
            val style = LocalTextStyle.current.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
            )
            when (error.errorType) {
                // Scanning disabled and Wi-Fi off are handled by the view model; location services
                // and permission are handed to the caller's callbacks.
                WifiUiState.Error.ErrorType.WIFI_SCANNING_DISABLED -> {
                    ErrorView(
                        title = stringResource(R.string.wifi_scanning_disabled),
                        titleStyle = style,
                        buttonText = stringResource(R.string.enable),
                        onClick = {
                            viewModel.onScanningDisabledClick()
                        }
                    )
                }
                WifiUiState.Error.ErrorType.LOCATION_SERVICES_DISABLED -> {
                    ErrorView(
                        title = stringResource(R.string.location_services_disabled),
                        titleStyle = style,
                        buttonText = stringResource(R.string.enable),
                        onClick = onLocationServicesEnableClick
                    )
                }
                WifiUiState.Error.ErrorType.LOCATION_PERMISSION_NOT_GRANTED -> {
                    ErrorView(
                        title = stringResource(R.string.location_permission_not_granted),
                        titleStyle = style,
                        buttonText = stringResource(R.string.grant_permission),
                        onClick = onPermissionGrantClick
                    )
                }
                WifiUiState.Error.ErrorType.WIFI_TURNED_OFF -> {
                    ErrorView(
                        title = stringResource(R.string.wifi_turned_off),
                        titleStyle = style,
                        buttonText = stringResource(R.string.turn_on_wifi),
                        onClick = {
                            viewModel.onWifiTurnedOffClick()
                        }
                    )
                }
                // No data shows centred text only, with no action button.
                WifiUiState.Error.ErrorType.NO_DATA -> {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.wifi_no_data),
                            style = style,
                        )
                    }
                }
            }
        }
        is WifiUiState.Content -> {
            // Same cast as in the error branch, for the same reason.
            val content = state as WifiUiState.Content
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // The connected network is a separate first item, shown with its signal bar and
                // the content's signal history so its connection block can appear.
                val connectedWifi = content.connectedItem
                if (connectedWifi != null) {
                    item {
                        WifiItemView(
                            item = connectedWifi.item,
                            signal = connectedWifi.signalBar,
                            isKnown = true,
                            chartData = content.signalHistory,
                            unitsOfMeasurement = content.unitsOfMeasurement,
                            onScanClick = onNetworkScanClick
                        )
                    }
                }

                // The remaining networks get no signal bar, so their headers use the full width.
                // They are not marked known, so they never show a chart, and their scan action
                // does nothing.
                items(content.items) { item ->
                    WifiItemView(
                        item = item.item,
                        signal = null,
                        isKnown = false,
                        chartData = null,
                        unitsOfMeasurement = content.unitsOfMeasurement,
                        onScanClick = {}
                    )
                }

                // The banner is the last list item, so it scrolls with the networks instead of
                // staying fixed. For any state other than Error and Content, nothing is drawn.
                if (content.showScanThrottleEnabledBanner) {
                    item {
                        ScanThrottleEnabledBanner()
                    }
                }
            }
        }
        else -> {

        }
    }
}
