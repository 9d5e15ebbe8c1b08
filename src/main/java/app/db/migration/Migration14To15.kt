/*
 * Rebuilds log so slot may be NULL and deleting a gps_log row cascades to the log rows that refer
 * to it. Every row is copied with its _id, then indexes are added and planner statistics are
 * refreshed.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration14To15(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit
) : ErrorReportingMigration(14, 15, errorReporter, onMigrationStateChange) {
    /**
     * Kept here because the base class keeps its own reporter private, and the ANALYZE failure
     * below is reported from this method.
     */
    private val errorReporter = errorReporter

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        // Dropped first because renaming log would leave this index on log_temp; new indexes with
        // other names replace it.
        db.execSQL("DROP INDEX IF EXISTS log_search;")

        db.execSQL("ALTER TABLE log RENAME TO log_temp;")

        db.execSQL(
            """
            CREATE TABLE log (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                session_id INTEGER NOT NULL,
                cell_log_id INTEGER,
                gps_log_id INTEGER,
                change_type INTEGER NOT NULL,
                slot INTEGER,
                timestamp INTEGER NOT NULL,
                FOREIGN KEY(session_id) REFERENCES session(_id) ON DELETE CASCADE,
                FOREIGN KEY(cell_log_id) REFERENCES cell_log(_id) ON DELETE CASCADE,
                FOREIGN KEY(gps_log_id) REFERENCES gps_log(_id) ON DELETE CASCADE
            );
            """
        )

        db.execSQL(
            """
            INSERT INTO log (_id, session_id, cell_log_id, gps_log_id, change_type, slot, timestamp)
            SELECT _id, session_id, cell_log_id, gps_log_id, change_type, slot, timestamp
            FROM log_temp;
            """
        )

        db.execSQL(
            """
            CREATE INDEX idx_log__session_id_change_type_slot_timestamp
            ON log(session_id, change_type, slot, timestamp);
            """
        )
        db.execSQL(
            """
            CREATE INDEX idx_log__cell_log_id
            ON log(cell_log_id);
            """
        )
        db.execSQL(
            """
            CREATE INDEX idx_cell_log__cell_id
            ON cell_log(cell_id);
            """
        )

        db.execSQL("DROP TABLE log_temp;")

        // ANALYZE only refreshes planner statistics, so its failure is reported but not rethrown
        // and the migration still completes.
        try {
            db.execSQL("ANALYZE;")
        } catch (e: Exception) {
            errorReporter.onError(e)
        }
    }
}
