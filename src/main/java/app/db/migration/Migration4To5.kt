package app.db.migration

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

/**
 * Moves the cells of cell_table into the cell table that the later steps build on, and creates the
 * log, clf and geolocation tables beside it.
 */
class Migration4To5(
    context: Context,
    telephonyApiLevel: Int,
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(4, 5, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL("CREATE TABLE cell (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, mcc TEXT NOT NULL, mnc TEXT NOT NULL, lac INTEGER NOT NULL, cid INTEGER NOT NULL, psc INTEGER NOT NULL, cdma_latitude INTEGER NOT NULL, cdma_longitude INTEGER NOT NULL, was_current INTEGER NOT NULL, last_mentioned INTEGER NOT NULL, network_type INTEGER NOT NULL, channel INTEGER NOT NULL, flags INTEGER NOT NULL)")
            // network_type was added at 4 without NOT NULL, so a missing value becomes 0 here; the
            // channel was not recorded before, and -1 marks it unset.
            db.execSQL("INSERT INTO cell (_id, mcc, mnc, lac, cid, psc, cdma_latitude, cdma_longitude, was_current, last_mentioned, network_type, channel, flags) SELECT _id, mcc, mnc, lac, cid, psc, cdma_latitude, cdma_longitude, was_current, last_mentioned, IFNULL(network_type, 0), -1, 0 FROM cell_table")
            db.execSQL("DROP TABLE cell_table")
            db.execSQL("CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, cell_id INTEGER NOT NULL, change_type INTEGER NOT NULL, dbm INTEGER NOT NULL, gps_lat INTEGER NOT NULL, gps_lon INTEGER NOT NULL, gps_acc INTEGER NOT NULL, timestamp INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX IF NOT EXISTS log_search_cell ON log (cell_id)")
            db.execSQL("CREATE INDEX IF NOT EXISTS log_sort_timestamp ON log (timestamp)")
            // log has no foreign key yet, so this trigger removes the log rows of a deleted cell.
            db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_from_cell AFTER DELETE ON cell BEGIN DELETE FROM log WHERE cell_id = OLD._id; END")
            db.execSQL("CREATE TABLE IF NOT EXISTS clf (mcc TEXT NOT NULL, mnc TEXT NOT NULL, lac INTEGER NOT NULL, cid INTEGER NOT NULL, latitude INTEGER NOT NULL, longitude INTEGER NOT NULL, info TEXT, PRIMARY KEY (mcc, mnc, lac, cid))")
            db.execSQL("CREATE INDEX IF NOT EXISTS clf_search ON clf (mcc, mnc, lac, cid)")
            db.execSQL("CREATE INDEX IF NOT EXISTS clf_search_without_lac ON clf (mcc, mnc, cid)")
            db.execSQL("CREATE TABLE IF NOT EXISTS geolocation (mcc INTEGER NOT NULL, mnc INTEGER NOT NULL, lac INTEGER NOT NULL, cid INTEGER NOT NULL, latitude INTEGER NOT NULL, longitude INTEGER NOT NULL, accuracy INTEGER NOT NULL, info TEXT, status INTEGER NOT NULL, timestamp INTEGER NOT NULL)")
            db.execSQL("CREATE INDEX IF NOT EXISTS geolocation_search ON geolocation (mcc, mnc, lac, cid)")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
