/*
 * Renders the results of a network scan as a Compose screen. scanScreen collects the view model's
 * item list with lifecycle awareness and hands each entry to scanItemView inside a LazyColumn. Its
 * top bar holds a back button and a spinner that shows while the view model's progress is below
 * 100. scanItemView picks an icon through labelResource from the host type and tints the device's
 * own entry in the primary color. It then shows the hostname, MAC and vendor only when they are
 * present.
 */
package ui.wifi.scan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.theme.LocalNetmonitorTheme
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.wifi.scan.ScanViewModel
import ui.ScanItem

/**
 * Lays out one host as a row: an icon on the left, then a column with an IP line above a MAC line.
 */
@Composable
fun scanItemView(item: ScanItem, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SELF entries stand out in the primary color. Other entries use the current content color
        // with the content alpha applied.
        val iconTint = if (item.hostType == ScanItem.HostType.SELF) {
            MaterialTheme.colors.primary
        } else {
            LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
        }
        // A null contentDescription makes the icon decorative for accessibility; the IP text next
        // to it carries the meaning.
        Icon(
            painter = painterResource(labelResource(item.hostType)),
            contentDescription = null,
            tint = iconTint,
        )

        // Column next to icon
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The IP and the hostname share onSurface. The MAC and vendor keep the inherited
            // content color.
            val ipTextColor = MaterialTheme.colors.onSurface

            // IP row
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    text = item.ipAddress,
                    color = ipTextColor,
                    fontWeight = FontWeight.Bold,
                )
                // Hostname
                val hostName = item.hostName
                // Copied into a local so the null check smart-casts it to String; a property from
                // another module could not be smart-cast directly.
                if (hostName != null) {
                    Text(
                        text = hostName,
                        modifier = Modifier.padding(start = 8.dp),
                        color = ipTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }

            // MAC row
            Row(verticalAlignment = Alignment.Top) {
                val hardwareAddress = item.hardwareAddress
                // When the MAC is null the row is empty, so a known vendor is hidden as well.
                if (hardwareAddress != null) {
                    Text(
                        text = hardwareAddress,
                        fontSize = 12.sp,
                    )

                    // Vendor, only shown together with the MAC
                    val vendorName = item.vendorName
                    // Ellipsis with a single line keeps a long vendor name from wrapping and
                    // changing the row height.
                    if (vendorName != null) {
                        Text(
                            text = vendorName,
                            modifier = Modifier.padding(start = 8.dp),
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The back arrow is the only caller of onNavigateIconClick.
 */
@Composable
fun scanScreen(viewModel: ScanViewModel, onNavigateIconClick: () -> Unit) {
    // The top bar takes the status-bar insets itself, while the content gets the navigation-bar
    // insets through paddingValues.
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars,
        scaffoldState = rememberScaffoldState(),
        topBar = {
            // Top App Bar
            TopAppBar(
                title = { Text(text = stringResource(R.string.scan_title)) },
                windowInsets = WindowInsets.statusBars,
                navigationIcon = {
                    // Navigation Icon Button
                    IconButton(onClick = onNavigateIconClick) {
                        Icon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    // Progress, shown while the scan is not finished
                    if (viewModel.progress < 100) {
                        // Padding applied after size shrinks the drawing area, so the 48dp slot,
                        // the same size as the icon button, holds a 24dp spinner (48 - 2 × 12).
                        CircularProgressIndicator(
                            modifier = Modifier
                                .size(48.dp)
                                .padding(12.dp),
                            strokeWidth = 2.dp,
                        )
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = LocalNetmonitorTheme.current.topAppBarElevation,
            )
        },
    ) { paddingValues ->
        // Lazy Column in content
        val items by viewModel.items.collectAsStateWithLifecycle()
        // Applying paddingValues keeps the first rows from being hidden under the top bar.
        LazyColumn(modifier = Modifier.padding(paddingValues)) {
            // No key is given, so rows are identified by their position in the list.
            items(items) { item ->
                scanItemView(item)
            }
        }
    }
}

/**
 * The when has no else branch, so adding a HostType value fails to compile until it is mapped to a
 * drawable.
 */
private fun labelResource(type: ScanItem.HostType): Int {
    return when (type) {
        ScanItem.HostType.GATEWAY -> R.drawable.host_gateway
        ScanItem.HostType.OTHER -> R.drawable.host_other
        ScanItem.HostType.SELF -> R.drawable.host_self
    }
}
