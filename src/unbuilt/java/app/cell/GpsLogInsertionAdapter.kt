/*
 * Writes a GpsLogEntity into gps_log with INSERT OR ABORT, so a conflict fails the statement.
 */
package app.cell

import hg.GpsLogEntity
import m5.h_2
import y5.e_2

public class GpsLogInsertionAdapter internal constructor() : h_2<GpsLogEntity>() {
    protected override fun b(): String =
        "INSERT OR ABORT INTO `gps_log` (`_id`,`latitude`,`longitude`,`accuracy`) VALUES (nullif(?, 0),?,?,?)"

    public override fun a(statement: e_2, entity: GpsLogEntity) {
        // Through nullif, a 0 at position 1 lets SQLite pick _id.
        statement.g(1, entity.b())
        statement.g(2, entity.c())
        statement.g(3, entity.d())
        // A null accuracy takes h(4) instead of a number.
        val _tmpAccuracy: Int? = entity.a()
        if (_tmpAccuracy == null) {
            statement.h(4)
        } else {
            statement.g(4, _tmpAccuracy.toLong())
        }
    }
}
