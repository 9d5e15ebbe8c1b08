/*
 * Introduces a session table and moves every existing log row into a single session that spans the
 * earliest to the latest log timestamp. The log table is rebuilt with a session_id column and
 * foreign keys that cascade on deleting a cell or a session. Its gps_lat, gps_lon and gps_acc
 * columns become gps_latitude, gps_longitude and gps_accuracy.
 */
package app.db.migration

import android.database.sqlite.SQLiteDoneException
import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback
import logging.Logger

class Migration8To9(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit,
) : ErrorReportingMigration(8, 9, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) = db.run {
        db.execSQL("DROP TRIGGER IF EXISTS delete_from_cell")
        db.execSQL("CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, start_timestamp INTEGER NOT NULL DEFAULT 0, end_timestamp INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE INDEX sort_end_timestamp ON session (end_timestamp)")
        db.beginTransaction()
        try {
            // -1 marks that no session could be created, so no log rows are copied.
            val sessionId = try {
                // The two inner queries take the smallest and largest timestamp, so log timestamps
                // 100, 250 and 400 give a session from 100 to 400; on an empty log
                // simpleQueryForString throws SQLiteDoneException.
                db.compileStatement("INSERT INTO session (start_timestamp, end_timestamp) VALUES (${
                    db.compileStatement("SELECT timestamp FROM log ORDER BY timestamp ASC LIMIT 1")
                        .use { it.simpleQueryForString() }
                }, ${
                    db.compileStatement("SELECT timestamp FROM log ORDER BY timestamp DESC LIMIT 1")
                        .use { it.simpleQueryForString() }
                })")
                    .use { it.executeInsert() }
            } catch (e: SQLiteDoneException) {
                Logger.error(e)
                -1L
            }
            Logger.debug("sessionId=%d", sessionId)
            db.execSQL("CREATE TABLE log_new (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, cell_id INTEGER NOT NULL, session_id INTEGER NOT NULL, change_type INTEGER NOT NULL, dbm INTEGER NOT NULL, slot INTEGER NOT NULL DEFAULT 0, gps_latitude INTEGER NOT NULL, gps_longitude INTEGER NOT NULL, gps_accuracy INTEGER NOT NULL, timestamp INTEGER NOT NULL, FOREIGN KEY (cell_id) REFERENCES cell (_id) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY (session_id) REFERENCES session (_id) ON UPDATE NO ACTION ON DELETE CASCADE)")
            if (sessionId != -1L) {
                // Every copied row gets the one session id, and slot falls back to its default 0.
                db.execSQL("INSERT INTO log_new (_id, cell_id, session_id, change_type, dbm, gps_latitude, gps_longitude, gps_accuracy, timestamp) SELECT _id, cell_id, $sessionId, change_type, dbm, gps_lat, gps_lon, gps_acc, timestamp FROM log")
            }
            // The old table is dropped even when nothing was copied.
            db.execSQL("DROP TABLE log")
            db.execSQL("ALTER TABLE log_new RENAME TO log")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
