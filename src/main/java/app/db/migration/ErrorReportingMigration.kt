package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

abstract class ErrorReportingMigration(
    startVersion: Int,
    endVersion: Int,
    private val errorReporter: ErrorCallback,
    private val onMigrationStateChange: (Int, Int, Boolean) -> Unit
) : Migration(startVersion, endVersion) {

    // Failures are handed to the error reporter and then rethrown.
    final override fun migrate(db: SupportSQLiteDatabase) = onMigrationStateChange.invoke(startVersion, endVersion, true).let {
        // The state callback fires with true before the schema work and with false in the finally
        // block, so a listener sees false even when the migration fails.
        try {
            migrateSchema(db)
        } catch (e: Exception) {
            // The version pair goes into the message so a report shows which step failed; the
            // exception is then rethrown so the migration fails.
            errorReporter.onError(IllegalStateException("DB: $startVersion->$endVersion", e))
            throw e
        } finally {
            onMigrationStateChange.invoke(startVersion, endVersion, false)
        }
    }

    abstract fun migrateSchema(db: SupportSQLiteDatabase)
}
