/*
 * Shared Json settings: unknown keys are skipped and unfit input values fall back to defaults.
 */
package paywall

import kotlinx.serialization.json.JsonBuilder

object JsonConfig : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.configureJson()
    }

    fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

}
