/*
 * Draws the top app bar for the database screens. The title comes from a shared mutable string
 * state, and the back arrow pops the navigation stack. The title reads state.value during
 * composition, so writing a new string into that state elsewhere updates the bar.
 */
package com.dalvavel.netmonitor.ui.managedatabase

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.dalvavel.netmonitor.R
import theme.LocalDimens

internal class DatabaseScaffoldContent(
    private val state: MutableState<String>,
    private val navController: NavHostController,
    private val dialogState: DialogState,
    private val activity: ManageDatabaseFragmentActivity,
) {

    @Composable
    fun render() {
        TopAppBar(
            title = { Text(state.value) },
            navigationIcon = {
                IconButton(
                    onClick = {
                        if (!navController.popBackStack()) {
                            activity.finish()
                        }
                    },
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.back),
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.surface,
            elevation = LocalDimens.current.appBarElevation,
        )
    }
}
