/*
 * Moves cell and GPS readings out of log into new cell_log and gps_log tables, then rebuilds log
 * to hold only references to them. Each extraction records the source log row id in old_log_id,
 * uses it to fill the new reference column on log, then rebuilds its table without old_log_id.
 * migrateSchema runs the log rebuild last because it copies cell_log_id and gps_log_id, which the
 * two earlier steps add.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration10To11(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit
) : ErrorReportingMigration(10, 11, errorReporter, onMigrationStateChange) {

    private fun rebuildLogTable(db: SupportSQLiteDatabase) {
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // this step back; the other two steps work the same way.
        db.beginTransaction()
        try {
            db.execSQL("""CREATE TABLE log_new (
    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
    session_id INTEGER NOT NULL, 
    cell_log_id INTEGER, 
    gps_log_id INTEGER, 
    change_type INTEGER NOT NULL, 
    slot INTEGER NOT NULL, 
    timestamp INTEGER NOT NULL, 
    FOREIGN KEY(cell_log_id) REFERENCES cell_log(_id) ON UPDATE NO ACTION ON DELETE NO ACTION, 
    FOREIGN KEY(gps_log_id) REFERENCES gps_log(_id) ON UPDATE NO ACTION ON DELETE NO ACTION, 
    FOREIGN KEY(session_id) REFERENCES session(_id) ON UPDATE NO ACTION ON DELETE CASCADE
)""")
            db.execSQL("""INSERT INTO log_new (_id, session_id, cell_log_id, gps_log_id, change_type, slot, timestamp)
SELECT _id, session_id, cell_log_id, gps_log_id, change_type, slot, timestamp 
FROM log""")
            db.execSQL("DROP TABLE log")
            db.execSQL("ALTER TABLE log_new RENAME TO log")
            db.execSQL("DROP INDEX IF EXISTS log_search")
            // Dropping the old log table removed its indexes, so log_search is built again on the
            // renamed table.
            db.execSQL("""CREATE INDEX log_search ON log (
    session_id, 
    change_type, 
    slot, 
    timestamp
)""")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun rebuildPelvaRaTable(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL("""CREATE TABLE cell_log (
    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    old_log_id INTEGER NOT NULL,
    cell_id INTEGER NOT NULL,
    dbm INTEGER
)""")
            // Rows with cell_id 1 get no cell_log row, and a dbm of -1 becomes NULL, so log row 7
            // with cell_id 3 and dbm -1 yields (7, 3, NULL).
            db.execSQL("""INSERT INTO cell_log (old_log_id, cell_id, dbm)
SELECT _id, cell_id, CASE WHEN dbm = -1 THEN NULL ELSE dbm END
FROM log WHERE cell_id != 1""")
            db.execSQL("ALTER TABLE log ADD COLUMN cell_log_id INTEGER")
            // Temporary index so the correlated lookup below does not scan all of cell_log for
            // each log row.
            db.execSQL("CREATE INDEX IF NOT EXISTS index_cell_log_old_log_id ON cell_log(old_log_id)")
            // A log row with no match gets NULL; if log row 7 produced cell_log row 2, its
            // cell_log_id becomes 2.
            db.execSQL("""UPDATE log
SET cell_log_id = (SELECT _id FROM cell_log WHERE cell_log.old_log_id = log._id)""")
            db.execSQL("DROP INDEX IF EXISTS index_cell_log_old_log_id")
            db.execSQL("""CREATE TABLE cell_log_new (
    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    cell_id INTEGER NOT NULL,
    dbm INTEGER,
    FOREIGN KEY(cell_id) REFERENCES cell(_id)
)""")

            // The _id is copied unchanged so the cell_log_id values just written to log still
            // match.
            db.execSQL("""
                INSERT INTO cell_log_new (_id, cell_id, dbm)
                SELECT _id, cell_id, dbm FROM cell_log
                """)
            db.execSQL("DROP TABLE cell_log")
            db.execSQL("ALTER TABLE cell_log_new RENAME TO cell_log")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun rebuildGpsLogTable(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL("""CREATE TABLE gps_log (
    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    old_log_id INTEGER NOT NULL,
    latitude INTEGER NOT NULL,
    longitude INTEGER NOT NULL,
    accuracy INTEGER
)""")
            // Only rows with both coordinates non-zero get a gps_log row, and an accuracy of 0
            // becomes NULL.
            db.execSQL("""INSERT INTO gps_log (old_log_id, latitude, longitude, accuracy)
SELECT _id, gps_latitude, gps_longitude, CASE WHEN gps_accuracy = 0 THEN NULL ELSE gps_accuracy END
FROM log WHERE gps_latitude != 0 AND gps_longitude != 0""")
            db.execSQL("ALTER TABLE log ADD COLUMN gps_log_id INTEGER")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_gps_log_old_log_id ON gps_log(old_log_id)")
            db.execSQL("""UPDATE log
SET gps_log_id = (SELECT _id FROM gps_log WHERE gps_log.old_log_id = log._id)""")
            db.execSQL("DROP INDEX IF EXISTS index_gps_log_old_log_id")
            db.execSQL("""
                CREATE TABLE gps_log_new (
                    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    latitude INTEGER NOT NULL,
                    longitude INTEGER NOT NULL,
                    accuracy INTEGER
                )
                """)

            db.execSQL("""
                INSERT INTO gps_log_new (_id, latitude, longitude, accuracy)
                SELECT _id, latitude, longitude, accuracy FROM gps_log
                """)
            db.execSQL("DROP TABLE gps_log")
            db.execSQL("ALTER TABLE gps_log_new RENAME TO gps_log")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        rebuildPelvaRaTable(db)
        rebuildGpsLogTable(db)
        rebuildLogTable(db)
        // Runs once log has no cell_id column and no cell_log row uses cell_id 1, so nothing left
        // refers to this cell.
        db.execSQL("DELETE FROM cell WHERE _id = 1")
    }
}
