/*
 * Migration stores a start and end version; migrate2 passes an a_2 connection's a() result to the
 * subclass's migrateConnection and throws q_2 for every other connection type.
 */
package migration

import ol.q_2
import p5.a_2
import y5.b_2
import z5.d_2

abstract class Migration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {

    abstract fun migrateConnection(db: d_2)

    open fun migrate2(connection: b_2) {
        when (connection) {
            is a_2 -> migrateConnection(connection.a())
            else -> throw q_2(
                "Migration functionality with a provided SQLiteDriver requires overriding " +
                    "the migrate(SQLiteConnection) function."
            )
        }
    }
}
