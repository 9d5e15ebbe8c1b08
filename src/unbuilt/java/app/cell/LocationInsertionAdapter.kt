/*
 * Writes a LocationEntity into geolocation_location with INSERT OR REPLACE, so a conflicting row
 * is replaced by the new one.
 */
package app.cell

import gg.LocationEntity
import m5.h_2
import y5.e_2

public class LocationInsertionAdapter internal constructor() : h_2<LocationEntity>() {
    protected override fun b(): String =
        "INSERT OR REPLACE INTO `geolocation_location` (`geolocation_cell_id`,`latitude`,`longitude`,`accuracy`,`info`) VALUES (?,?,?,?,?)"

    public override fun a(statement: e_2, entity: LocationEntity) {
        // There is no nullif here: the cell id at position 1 is written as given.
        statement.g(1, entity.d())
        statement.g(2, entity.f().toLong())
        statement.g(3, entity.g().toLong())
        statement.g(4, entity.c().toLong())
        val _tmpInfo: String? = entity.e()
        if (_tmpInfo == null) {
            statement.h(5)
        } else {
            statement.o(5, _tmpInfo)
        }
    }
}
