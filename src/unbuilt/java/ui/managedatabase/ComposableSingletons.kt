/*
 * Keeps four composable lambdas in private vals and returns them through getters, so every call
 * hands back the same lambda instance instead of building a new one. Three share the shape of a
 * navigation destination's content, with an AnimatedContentScope receiver and a NavBackStackEntry
 * argument. Each ignores the entry and shows one screen with a view model from hiltViewModel. The
 * fourth draws a back arrow.
 */
package ui.managedatabase

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.backup.BackupViewModel
import backup.backupScreen
import ui.clf.ClfExportViewModel
import ui.clf.ExportClfScreen
import ui.clf.ImportClfViewModel
import clf.ImportScreen

/**
 * Singleton composable lambdas for the managedatabase package.
 */
object ComposableSingletons {

    /**
     * A null contentDescription marks the arrow as decorative, so accessibility services read
     * nothing for it.
     */
    private val IconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * hiltViewModel takes its store owner from the composition, so this BackupViewModel lives as
     * long as that owner.
     */
    private val DatabaseScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        backupScreen(hiltViewModel<BackupViewModel>())
    }

    /**
     * The import screen gets its own ImportClfViewModel.
     */
    private val DatabaseContentLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ImportScreen(hiltViewModel<ImportClfViewModel>())
    }

    /**
     * The export screen gets its own ClfExportViewModel, apart from the import one.
     */
    private val SecondaryScreenLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ExportClfScreen(hiltViewModel<ClfExportViewModel>())
    }

    /**
     * Gets the singleton icon composable lambda.
     */
    fun getIconLambda(): @Composable () -> Unit = IconLambda

    /**
     * Gets the singleton database screen composable lambda.
     */
    fun getDatabaseScreenLambda(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = DatabaseScreenLambda

    /**
     * Gets the singleton database content composable lambda.
     */
    fun getDatabaseContentLambda(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = DatabaseContentLambda

    /**
     * Gets the singleton secondary screen composable lambda.
     */
    fun getSecondaryScreenLambda(): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = SecondaryScreenLambda
}
