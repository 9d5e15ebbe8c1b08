/*
 * Takes the database from version 2 to 3 with no schema change; the reporter and callback go to
 * ErrorReportingMigration.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration2To3(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(2, 3, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {}
}
