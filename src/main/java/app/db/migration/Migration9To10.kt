/*
 * Drops the clf and geolocation search indexes, which must exist because those drops lack IF
 * EXISTS. It then drops three log indexes if present and creates log_search over session_id,
 * change_type, gps_latitude and gps_longitude.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration9To10(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit
) : ErrorReportingMigration(9, 10, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) = db.run {
        db.execSQL("DROP INDEX clf_search")
        db.execSQL("DROP INDEX clf_search_without_lac")
        db.execSQL("DROP INDEX geolocation_search")
        db.execSQL("DROP INDEX IF EXISTS log_search_cell")
        db.execSQL("DROP INDEX IF EXISTS log_search_session")
        db.execSQL("DROP INDEX IF EXISTS log_sort_timestamp")
        db.execSQL("CREATE INDEX log_search ON log (session_id, change_type, gps_latitude, gps_longitude)")
    }
}
