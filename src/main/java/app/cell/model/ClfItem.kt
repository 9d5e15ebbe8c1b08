/*
 * A plain value for one cell in CLF form. Position, accuracy and info are nullable, and
 * networkType, when set, is one of the single-letter codes in networkTypes.
 */
package app.cell.model

/**
 * Cell information in CLF form.
 */
data class ClfItem(
    val mcc: String,
    val mnc: String,
    val lac: Int,
    val cid: Long,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Int?,
    val info: String?,
    val networkType: String? = null,
    val psc: Int? = null,
    val channel: Int? = null,
) {

    companion object {

        val networkTypes = listOf(
            "C",
            "G",
            "W",
            "T",
            "L",
            "N",
        )
    }
}
