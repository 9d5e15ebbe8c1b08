/*
 * Writes a CellEntity into geolocation_cell; INSERT OR IGNORE leaves an existing conflicting row
 * in place.
 */
package app.cell

import gg.CellEntity
import m5.h_2
import y5.e_2

public class CellInsertionAdapter internal constructor() : h_2<CellEntity>() {
    /**
     * nullif maps a 0 at position 1 to NULL, so SQLite assigns a fresh _id.
     */
    protected override fun b(): String =
        "INSERT OR IGNORE INTO `geolocation_cell` (`_id`,`mcc`,`mnc`,`lac`,`cid`) VALUES (nullif(?, 0),?,?,?,?)"

    public override fun a(statement: e_2, entity: CellEntity) {
        statement.g(1, entity.b())
        statement.g(2, entity.d().toLong())
        statement.g(3, entity.e().toLong())
        statement.g(4, entity.c().toLong())
        statement.g(5, entity.a())
    }
}
