/*
 * Serializable length: a count of units, keyed number_of_units when serialized.
 */
package billing.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Period(
    val unit: PeriodUnit,
    @SerialName("number_of_units")
    val numberOfUnits: Int
)
