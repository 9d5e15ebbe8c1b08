/*
 * Builds the settings UI: a scaffold whose top-bar title follows the current navigation
 * destination, around a nav host that switches between the settings list and the CID presentation
 * screen. The back arrow pops the nav stack, or finishes the activity when nothing is left to pop.
 * Preference clicks go back to the activity together with the nav controller.
 */
package com.dalvavel.netmonitor.ui.settings

import android.os.Build

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue

import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import app.quadano.AppSettings

import com.dalvavel.netmonitor.R

import settingsui.CidPresentationScreen
import settingsui.SettingsScreen

import theme.AppTheme
import theme.resolveTheme

import y.b

@Composable
fun SettingsScreenContent(activity: SettingsFragmentActivity) {
    val navController = rememberNavController()
    val scaffoldState = rememberScaffoldState()
    val settingsTitle = stringResource(R.string.settings_title)
    val cidPresentationTitle = stringResource(R.string.cid_presentation_title)
    // Starts as the settings title because "settings" is the start destination; the effect below
    // then overwrites it on each back-stack change.
    var title by remember { mutableStateOf(settingsTitle) }
    // The collector reads these wrappers, so it uses the latest resolved strings rather than
    // values captured when the lambda was created.
    val currentSettingsTitle by rememberUpdatedState(settingsTitle)
    val currentCidPresentationTitle by rememberUpdatedState(cidPresentationTitle)
    // Keeps the top bar title in sync with the current destination.
    LaunchedEffect(navController, settingsTitle, cidPresentationTitle) {
        // Emits the top back-stack entry, including the initial one, and keeps collecting until
        // the effect is cancelled by a key change or by leaving composition.
        navController.currentBackStackEntryFlow.collect { entry ->
            title = if (entry.destination.route == "cid_presentation") {
                currentCidPresentationTitle
            } else {
                currentSettingsTitle
            }
        }
    }
    Scaffold(
        contentWindowInsets = WindowInsets.b,
        modifier = Modifier.b(),
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                navigationIcon = {
                    IconButton(onClick = {
                        if (!navController.navigateUp()) {
                            activity.finish()
                        }
                    }) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            NavHost(navController = navController, startDestination = "settings") {
                composable("settings") {
                    // Only this destination is wrapped in the theme resolved from the activity's
                    // theme and color settings; the CID screen is not.
                    AppTheme(resolveTheme(activity.themeSettings, activity.colorSettings)) {
                        SettingsScreen(
                            activity.featureState.isEnabled,
                            Build.VERSION.SDK_INT < 29,
                            AppSettings.distanceUnitFormat.value.toString(),
                            AppSettings.bannerRefreshMode.value.toString(),
                        ) { key ->
                            activity.onPreferenceClick(navController, key)
                        }
                    }
                }
                // This route string must match the one the title check compares against, or this
                // screen shows the settings title.
                composable("cid_presentation") {
                    CidPresentationScreen()
                }
            }
        }
    }
}
