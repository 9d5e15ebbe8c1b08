/*
 * Writes a SlotChunk into geolocation_status with INSERT OR REPLACE; positions 1 to 3 follow the
 * column list.
 */
package app.cell

import gg.SlotChunk
import m5.h_2
import y5.e_2

public class StatusInsertionAdapter internal constructor() : h_2<SlotChunk>() {
    protected override fun b(): String =
        "INSERT OR REPLACE INTO `geolocation_status` (`geolocation_cell_id`,`status`,`timestamp`) VALUES (?,?,?)"

    public override fun a(statement: e_2, entity: SlotChunk) {
        statement.g(1, entity.c())
        statement.g(2, entity.d().toLong())
        statement.g(3, entity.e())
    }
}
