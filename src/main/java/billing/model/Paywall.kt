/*
 * Serializable paywall with id, revision, products, and optional name and payload.
 */
package billing.model

import kotlinx.serialization.Serializable

@Serializable
data class Paywall(
    val id: String,
    val revision: Int,
    val products: List<Product>,
    val name: String? = null,
    val payload: String? = null
)
