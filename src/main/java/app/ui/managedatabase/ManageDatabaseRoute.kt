/*
 * Defines six serializable singleton values under one sealed parent, so a when over
 * ManageDatabaseRoute is exhaustive and each value can be encoded by kotlinx.serialization.
 */
package app.ui.managedatabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each object's SerialName is a fixed string that differs from this package, so renaming or moving
 * a Kotlin class keeps its encoded form, while editing the string changes it.
 */
sealed class ManageDatabaseRoute {
    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.Backup")
    data object Backup: ManageDatabaseRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.Sessions")
    data object Sessions: ManageDatabaseRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.ImportClf")
    data object ImportClf: ManageDatabaseRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.ExportClf")
    data object ExportClf: ManageDatabaseRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.DownloadClf")
    data object DownloadClf: ManageDatabaseRoute()

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.ManageDatabase")
    data object ManageDatabase: ManageDatabaseRoute()
}
