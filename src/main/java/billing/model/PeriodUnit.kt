package billing.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unit in which the length of a [Period] is measured.
 */
@Serializable
public enum class PeriodUnit {
    /**
     * Period length is measured in days.
     */
    @SerialName(value = "D") DAY,

    /**
     * Period length is measured in weeks.
     */
    @SerialName(value = "W") WEEK,

    /**
     * Period length is measured in months.
     */
    @SerialName(value = "M") MONTH,

    /**
     * Period length is measured in years.
     */
    @SerialName(value = "Y") YEAR,
}
