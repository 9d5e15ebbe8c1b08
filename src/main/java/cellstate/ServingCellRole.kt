/*
 * Maps serving cell role codes 1 and 2 to named entries.
 */
package cellstate

enum class ServingCellRole(val code: Int) {

    PRIMARY_SERVING(1),
    SECONDARY_SERVING(2);

    companion object {
        /**
         * Any other code, including 0, yields null.
         */
        fun fromCode(code: Int): ServingCellRole? =
            entries.firstOrNull { it.code == code }
    }

}
