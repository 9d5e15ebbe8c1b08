/*
 * Adds a source column to geolocation; the NOT NULL constraint needs the default 0, which also
 * fills every existing row.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration6To7(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(6, 7, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE geolocation ADD source INTEGER NOT NULL DEFAULT 0")
    }
}
