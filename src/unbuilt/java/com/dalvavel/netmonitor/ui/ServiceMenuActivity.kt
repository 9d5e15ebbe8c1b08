/*
 * Shows a screen that lists service and diagnostic menus the device can open, one button per
 * entry. The activity gets the entries from the injected ServiceMenuHelper once in onCreate and
 * logs an analytics event with their count. It then builds the Compose UI from those entries. A
 * tap launches the entry's value with startActivity. If there are no entries, the screen shows an
 * empty-state message instead of the disclaimer and buttons.
 */
package com.dalvavel.netmonitor.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import analytics.AnalyticsEvents
import analytics.AnalyticsTracker
import com.dalvavel.netmonitor.R
import app.ServiceMenuHelper
import app.ServiceMenuHelper.Key
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger
import theme.AppTheme
import theme.LocalDimens

@AndroidEntryPoint
class ServiceMenuActivity : BaseActivity() {

    @Inject
    lateinit var serviceMenuHelper: ServiceMenuHelper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once, before setContent, and captured by the composition, so the list stays fixed
        // for the life of this activity instance. It is read again only when the activity is
        // recreated.
        val entries = serviceMenuHelper.getEntries()

        // The bundle is null only on first creation, so a recreation such as a rotation does not
        // log the open event a second time.
        if (savedInstanceState == null) {
            analyticsTracker.track(AnalyticsEvents.serviceMenuOpened(entries.size))
        }

        setContent {
            AppTheme {
                // statusBarsPadding keeps the top bar below the status bar. The navigation-bar
                // insets go into innerPadding, so content is not hidden behind the navigation bar.
                Scaffold(
                    contentWindowInsets = WindowInsets.navigationBars,
                    modifier = Modifier.statusBarsPadding(),
                    scaffoldState = rememberScaffoldState(),
                    topBar = {
                        TopAppBar(
                            title = {
                                Text(text = stringResource(R.string.service_menu_title))
                            },
                            navigationIcon = {
                                IconButton(onClick = { finish() }) {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                        contentDescription = null
                                    )
                                }
                            },
                            backgroundColor = MaterialTheme.colors.primary,
                            elevation = LocalDimens.current.topBarElevation
                        )
                    },
                    content = { innerPadding ->
                        if (entries.isEmpty()) {
                            // innerPadding is applied first, so the empty view fills and centres
                            // within the area below the top bar rather than the whole window.
                            EmptyView(modifier = Modifier.padding(innerPadding))
                        } else {
                            // The disclaimer and every button sit inside one scrolling column, so
                            // a long list can scroll while the disclaimer scrolls away with it.
                            Column(
                                modifier = Modifier
                                    .padding(innerPadding)
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                DisclaimerView(modifier = Modifier.padding(bottom = 16.dp))

                                // Entries are shown in the order the helper returns them. Each
                                // entry's key picks the button label, and its value is the intent
                                // that is launched.
                                for (entry in entries) {
                                    Button(
                                        onClick = {
                                            try {
                                                // startActivity throws when nothing can handle the
                                                // intent, for example ActivityNotFoundException.
                                                startActivity(entry.value)
                                            } catch (e: Exception) {
                                                // The exception is only logged, so a failed launch
                                                // leaves the user on this screen with no visible
                                                // message.
                                                Logger.error(e)
                                            }
                                        },
                                        modifier = Modifier
                                            .padding(start = 16.dp, end = 16.dp, bottom = 4.dp)
                                    ) {
                                        Text(
                                            text = when (entry.key) {
                                                // This key shows the code string itself as its label
                                                // rather than a translated resource.
                                                Key.SAMSUNG_DIAL_CODE -> "*#0011#"
                                                // Both radio-info keys share one label, so two such
                                                // entries would show two buttons with the same text.
                                                Key.RADIO_INFO_SETTINGS,
                                                Key.RADIO_INFO_PHONE -> stringResource(R.string.radio_info)

                                                else -> stringResource(R.string.open_service_menu)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * The caller's modifier comes first in the chain, so the 16dp bottom padding passed from
     * onCreate lies outside the surface background. The inner 8dp padding lies inside it.
     */
    @Composable
    fun DisclaimerView(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.surface)
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.service_menu_disclaimer_title),
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = stringResource(R.string.service_menu_disclaimer),
                color = MaterialTheme.colors.onSurface,
            )
        }
    }

    /**
     * The message is centred in whatever space the modifier gives. Its 32dp horizontal padding
     * keeps wrapped lines away from the screen edges.
     */
    @Composable
    fun EmptyView(modifier: Modifier = Modifier) {
        Box(
            modifier = modifier.fillMaxSize()
        ) {
            Text(
                text = stringResource(R.string.service_menu_empty),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 32.dp),
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Center
            )
        }
    }
}
