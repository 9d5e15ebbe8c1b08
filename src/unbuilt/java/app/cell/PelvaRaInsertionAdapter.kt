/*
 * Writes a PelvaRaEntity into cell_log with INSERT OR ABORT, so a conflict fails the statement
 * instead of being skipped.
 */
package app.cell

import hg.PelvaRaEntity
import m5.h_2
import y5.e_2

public class PelvaRaInsertionAdapter internal constructor() : h_2<PelvaRaEntity>() {
    protected override fun b(): String =
        "INSERT OR ABORT INTO `cell_log` (`_id`,`cell_id`,`dbm`,`ta`) VALUES (nullif(?, 0),?,?,?)"

    public override fun a(statement: e_2, entity: PelvaRaEntity) {
        // Position 1 feeds nullif, so a 0 there lets SQLite assign _id.
        statement.g(1, entity.c())
        statement.g(2, entity.a())
        // dbm and ta are optional; each null one goes through h instead of a number.
        val _tmpDbm: Int? = entity.b()
        if (_tmpDbm == null) {
            statement.h(3)
        } else {
            statement.g(3, _tmpDbm.toLong())
        }
        val _tmpTa: Int? = entity.d()
        if (_tmpTa == null) {
            statement.h(4)
        } else {
            statement.g(4, _tmpTa.toLong())
        }
    }
}
