/*
 * Holds the six document paths the backup screen has picked: three for creating a backup and three
 * for restoring one. Each group of three counts as ready only when all three are non-null.
 */
package app.backup

data class BackupUiModel(
    val cellCreateBackupPath: String? = null,
    val clfCreateBackupPath: String? = null,
    val geolocationCreateBackupPath: String? = null,
    val cellRestoreBackupPath: String? = null,
    val clfRestoreBackupPath: String? = null,
    val geolocationRestoreBackupPath: String? = null,
) {

    fun hasCreateBackupPaths(): Boolean {
        return cellCreateBackupPath != null && clfCreateBackupPath != null && geolocationCreateBackupPath != null
    }

    fun hasRestoreBackupPaths(): Boolean {
        return cellRestoreBackupPath != null && clfRestoreBackupPath != null && geolocationRestoreBackupPath != null
    }
}
