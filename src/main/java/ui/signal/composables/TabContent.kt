/*
 * Chooses what a signal tab shows from a TabContent value: Wi-Fi details, cell details, or a
 * centred error message. Most error messages come with a button, and the button forwards to one of
 * the callbacks the caller passes in, so this composable never acts on the error itself. Being an
 * extension on BoxScope lets the error column use align to centre itself in the enclosing Box. All
 * error texts share one style, built once per composition. Any other TabContent subtype draws
 * nothing.
 */
package ui.signal.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R
import ui.signal.TabContent
import ui.signal.TabContent.Error.ErrorType
import ui.signal.composables.WifiContent
import ui.signal.composables.CellContent
import app.ui.theme.appFontFamily

/**
 * Emits the message and the button as siblings with no container of their own, so their layout
 * comes from the caller's scope; inside the error Column the button sits below the text, 8 dp
 * lower because of its top padding.
 */
@Composable
private fun ErrorView(
    text: String,
    style: TextStyle,
    buttonText: String,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        style = style,
    )
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.padding(top = 8.dp),
    ) {
        Text(
            text = buttonText,
        )
    }
}

/**
 * The receiver is needed only for align(Alignment.Center) on the error column. None of the five
 * callbacks is called here directly; each one is wired to the button of a single error type.
 */
@Composable
internal fun BoxScope.TabContent(
    tabContent: TabContent,
    onScanWifiEnableClick: () -> Unit,
    onLocationServicesEnableClick: () -> Unit,
    onWifiAllowClick: () -> Unit,
    onCellAllowClick: () -> Unit,
    onSetWifiEnabledClick: () -> Unit,
) {
    // Starts from the ambient LocalTextStyle and overrides only colour, size, weight, font family
    // and alignment, so other inherited attributes carry through; only the error branch uses it.
    val systemNameTextStyle = LocalTextStyle.current.let { textStyle ->
        val textColor = MaterialTheme.colorScheme.onSurface
        textStyle.copy(
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = appFontFamily,
            textAlign = TextAlign.Center,
        )
    }
    // The else branch keeps any TabContent subtype not matched here from drawing anything.
    when (tabContent) {
        is TabContent.WifiData -> {
            WifiContent(
                tabContent = tabContent,
                modifier = Modifier.padding(vertical = 16.dp),
            )
        }

        is TabContent.CellData -> {
            CellContent(
                tabContent = tabContent,
                modifier = Modifier.padding(vertical = 16.dp),
            )
        }

        is TabContent.Error -> {
            // fillMaxWidth, together with horizontal centring and TextAlign.Center in the style,
            // keeps wrapped message lines centred across the whole tab width.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Five error types offer an action button; NO_ACTIVE_WIFI_CONNECTION and
                // NO_SIM_DATA show text only.
                when (tabContent.errorType) {
                    ErrorType.WIFI_SCANNING_DISABLED -> {
                        ErrorView(
                            text = stringResource(R.string.wifi_scanning_disabled_error),
                            style = systemNameTextStyle,
                            buttonText = stringResource(R.string.enable),
                            onClick = onScanWifiEnableClick,
                        )
                    }

                    ErrorType.LOCATION_SERVICES_DISABLED -> {
                        ErrorView(
                            text = stringResource(R.string.location_services_disabled_error),
                            style = systemNameTextStyle,
                            buttonText = stringResource(R.string.enable),
                            onClick = onLocationServicesEnableClick,
                        )
                    }

                    // This location-permission case uses the Wi-Fi callback, while the
                    // phone-and-location case below uses the cell callback, so the caller can ask
                    // for a different permission set for each tab.
                    ErrorType.LOCATION_PERMISSION_NOT_GRANTED -> {
                        ErrorView(
                            text = stringResource(R.string.wifi_location_permission_not_granted_error),
                            style = systemNameTextStyle,
                            buttonText = stringResource(R.string.allow),
                            onClick = onWifiAllowClick,
                        )
                    }

                    ErrorType.PHONE_AND_LOCATION_PERMISSIONS_NOT_GRANTED -> {
                        ErrorView(
                            text = stringResource(R.string.cell_permissions_not_granted_error),
                            style = systemNameTextStyle,
                            buttonText = stringResource(R.string.allow),
                            onClick = onCellAllowClick,
                        )
                    }

                    ErrorType.WIFI_TURNED_OFF -> {
                        ErrorView(
                            text = stringResource(R.string.wifi_turned_off),
                            style = systemNameTextStyle,
                            buttonText = stringResource(R.string.turn_on_wifi),
                            onClick = onSetWifiEnabledClick,
                        )
                    }

                    // There is nothing to enable or grant here, so plain Text is used instead of
                    // ErrorView and no button appears.
                    ErrorType.NO_ACTIVE_WIFI_CONNECTION -> {
                        Text(
                            text = stringResource(R.string.no_active_wifi_connection),
                            style = systemNameTextStyle,
                        )
                    }

                    ErrorType.NO_SIM_DATA -> {
                        Text(
                            text = stringResource(R.string.no_sim_data),
                            style = systemNameTextStyle,
                        )
                    }
                }
            }
        }

        else -> {}
    }
}
