/*
 * Serializable navigation destinations for the database-management screens, one data object per
 * screen. Each carries an explicit SerialName, so its serialized form does not depend on where
 * this Kotlin class lives.
 */
package ui.managedatabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ManageDatabaseRoute {
    /**
     * These names differ from this class's actual qualified name, and they must stay unchanged for
     * routes that were serialized earlier to decode.
     */
    @Serializable @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.ManageDatabase")
    data object ManageDatabase : ManageDatabaseRoute()
    @Serializable @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.Sessions")
    data object Sessions : ManageDatabaseRoute()
    @Serializable @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.ImportClf")
    data object ImportClf : ManageDatabaseRoute()
    @Serializable @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.DownloadClf")
    data object DownloadClf : ManageDatabaseRoute()
    @Serializable @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.ExportClf")
    data object ExportClf : ManageDatabaseRoute()
    @Serializable @SerialName("com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseRoute.Backup")
    data object Backup : ManageDatabaseRoute()
}
