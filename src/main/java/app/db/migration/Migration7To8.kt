/*
 * Indexes cell by last_mentioned and adds an accuracy column to clf that is NOT NULL, so every
 * existing row gets the default 0.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration7To8(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(7, 8, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE INDEX cell_sort_last_mentioned ON cell (last_mentioned)")
        db.execSQL("ALTER TABLE clf ADD accuracy INTEGER NOT NULL DEFAULT 0")
    }
}
