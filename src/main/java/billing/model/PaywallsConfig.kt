/*
 * Serializable container whose only field is a list of paywalls.
 */
package billing.model

import kotlinx.serialization.Serializable

@Serializable
data class PaywallsConfig(
    val paywalls: List<Paywall>
)
