/*
 * Adds a nullable text column, bands, to cell, leaving it NULL in every existing row.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration12To13(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(12, 13, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE cell ADD COLUMN bands TEXT")
    }
}
