/*
 * Adds an integer network_type column to cell_table with default 0, so existing rows read 0; the
 * column still accepts NULL.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration3To4(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(3, 4, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE cell_table ADD network_type INTEGER DEFAULT 0")
    }
}
