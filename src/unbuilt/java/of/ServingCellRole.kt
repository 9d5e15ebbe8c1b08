/*
 * Maps codes 1 and 2 to primary or secondary serving-cell roles; other codes give null.
 */
package of

// -- Enums
enum class ServingCellRole(val value: Int) {
    PRIMARY_SERVING(1),
    SECONDARY_SERVING(2);

    companion object {
        fun fromValue(value: Int): ServingCellRole? {
            return entries.firstOrNull { it.value == value }
        }
    }
}
