/*
 * Rebuilds cell_log and log so their foreign keys cascade: deleting a cell removes its cell_log
 * rows, and deleting a cell_log row removes the log rows that point to it. Both new tables are
 * created and filled before either old one is dropped, with _id copied unchanged so the references
 * between them still match. All of it runs in one transaction that rolls back if any statement
 * throws.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration11To12(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(11, 12, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) = with(db) {
        beginTransaction()
        try {
            execSQL(
                """CREATE TABLE cell_log_new (
    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    cell_id INTEGER NOT NULL,
    dbm INTEGER,
    FOREIGN KEY(cell_id) REFERENCES cell(_id) ON UPDATE NO ACTION ON DELETE CASCADE
)""",
            )
            execSQL(
                """CREATE TABLE log_new (
    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    session_id INTEGER NOT NULL, 
    cell_log_id INTEGER, 
    gps_log_id INTEGER, 
    change_type INTEGER NOT NULL, 
    slot INTEGER NOT NULL, 
    timestamp INTEGER NOT NULL, 
    FOREIGN KEY(cell_log_id) REFERENCES cell_log(_id) ON UPDATE NO ACTION ON DELETE CASCADE, 
    FOREIGN KEY(gps_log_id) REFERENCES gps_log(_id) ON UPDATE NO ACTION ON DELETE NO ACTION, 
    FOREIGN KEY(session_id) REFERENCES session(_id) ON UPDATE NO ACTION ON DELETE CASCADE
)""",
            )
            execSQL("INSERT INTO cell_log_new (_id, cell_id, dbm) SELECT _id, cell_id, dbm FROM cell_log")
            execSQL("INSERT INTO log_new (_id, session_id, cell_log_id, gps_log_id, change_type, slot, timestamp) SELECT _id, session_id, cell_log_id, gps_log_id, change_type, slot, timestamp FROM log")
            execSQL("DROP TABLE cell_log")
            execSQL("DROP TABLE log")
            execSQL("ALTER TABLE cell_log_new RENAME TO cell_log")
            execSQL("ALTER TABLE log_new RENAME TO log")
            // Dropping the old log table took its index with it, so log_search is created again on
            // the renamed table.
            execSQL("DROP INDEX IF EXISTS log_search")
            execSQL(
                """CREATE INDEX log_search ON log (
    session_id, 
    change_type, 
    slot, 
    timestamp
)""",
            )
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }
}
