/*
 * Adds a ta column to cell_log and splits the flat geolocation table into three. geolocation_cell
 * holds one row per distinct mcc, mnc, lac and cid, and geolocation_status and
 * geolocation_location are keyed by that cell's id. The cells are inserted first so the later two
 * inserts can join on the four codes to find each cell's new _id. All three inserts use the same
 * filter, so status and location rows are written only for cells that were inserted. The old table
 * is dropped last, and everything runs in one transaction that rolls back on any error.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import app.platform.ErrorCallback

class Migration13To14(
    errorReporter: ErrorCallback,
    onMigrationStateChange: (Int, Int, Boolean) -> Unit
) : ErrorReportingMigration(13, 14, errorReporter, onMigrationStateChange) {

    override fun migrateSchema(db: SupportSQLiteDatabase) {
        db.beginTransaction()
        try {
            db.execSQL("ALTER TABLE cell_log ADD COLUMN ta INTEGER")

            db.execSQL("""CREATE TABLE IF NOT EXISTS `geolocation_cell` (
    `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `mcc` INTEGER NOT NULL,
    `mnc` INTEGER NOT NULL,
    `lac` INTEGER NOT NULL,
    `cid` INTEGER NOT NULL,
    UNIQUE(`mcc`, `mnc`, `lac`, `cid`)
)""")
            db.execSQL("""CREATE TABLE IF NOT EXISTS `geolocation_status` (
    `geolocation_cell_id` INTEGER NOT NULL PRIMARY KEY,
    `status` INTEGER NOT NULL,
    `timestamp` INTEGER NOT NULL,
    FOREIGN KEY(`geolocation_cell_id`) REFERENCES `geolocation_cell`(`_id`) ON DELETE CASCADE
)""")
            db.execSQL("""CREATE TABLE IF NOT EXISTS `geolocation_location` (
    `geolocation_cell_id` INTEGER NOT NULL PRIMARY KEY,
    `latitude` INTEGER NOT NULL,
    `longitude` INTEGER NOT NULL,
    `accuracy` INTEGER NOT NULL,
    `info` TEXT,
    FOREIGN KEY(`geolocation_cell_id`) REFERENCES `geolocation_cell`(`_id`) ON DELETE CASCADE
)""")

            // Only rows with status 1 or 2, non-zero coordinates and coordinates inside the given
            // bounds are kept; DISTINCT collapses repeats of the same four codes.
            db.execSQL("""INSERT INTO `geolocation_cell` (`mcc`, `mnc`, `lac`, `cid`)
SELECT DISTINCT `mcc`, `mnc`, `lac`, `cid`
FROM `geolocation`
WHERE `status` IN (1, 2)
  AND `latitude` != 0
  AND `longitude` != 0
  AND `latitude` BETWEEN -90000000 AND 90000000
  AND `longitude` BETWEEN -180000000 AND 180000000""")

            // Status 1 stays 1 and status 2 becomes 0; no other value gets past the filter.
            db.execSQL("""INSERT INTO `geolocation_status` (`geolocation_cell_id`, `status`, `timestamp`)
SELECT
    gc.`_id` AS `geolocation_cell_id`,
    CASE g.`status`
        WHEN 1 THEN 1
        WHEN 2 THEN 0
    END AS `status`,
    g.`timestamp`
FROM `geolocation` AS g
JOIN `geolocation_cell` AS gc
  ON g.`mcc` = gc.`mcc` AND g.`mnc` = gc.`mnc` AND g.`lac` = gc.`lac` AND g.`cid` = gc.`cid`
WHERE g.`status` IN (1, 2)
  AND g.`latitude` != 0
  AND g.`longitude` != 0
  AND g.`latitude` BETWEEN -90000000 AND 90000000
  AND g.`longitude` BETWEEN -180000000 AND 180000000""")

            // An empty info string is stored as NULL.
            db.execSQL("""INSERT INTO `geolocation_location` (`geolocation_cell_id`, `latitude`, `longitude`, `accuracy`, `info`)
SELECT
    gc.`_id` AS `geolocation_cell_id`,
    g.`latitude`,
    g.`longitude`,
    g.`accuracy`,
    NULLIF(g.`info`, '')
FROM `geolocation` AS g
JOIN `geolocation_cell` AS gc
  ON g.`mcc` = gc.`mcc` AND g.`mnc` = gc.`mnc` AND g.`lac` = gc.`lac` AND g.`cid` = gc.`cid`
WHERE g.`status` IN (1, 2)
  AND g.`latitude` != 0
  AND g.`longitude` != 0
  AND g.`latitude` BETWEEN -90000000 AND 90000000
  AND g.`longitude` BETWEEN -180000000 AND 180000000""")

            db.execSQL("""CREATE UNIQUE INDEX `index_geolocation_cell__mcc_mnc_lac_cid`
ON `geolocation_cell` (`mcc`, `mnc`, `lac`, `cid`);""")
            db.execSQL("CREATE INDEX `index_geolocation_status__status` ON `geolocation_status` (`status`);")
            db.execSQL("CREATE INDEX `index_geolocation_status__timestamp` ON `geolocation_status` (`timestamp`);")
            db.execSQL("DROP TABLE IF EXISTS `geolocation`")
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
