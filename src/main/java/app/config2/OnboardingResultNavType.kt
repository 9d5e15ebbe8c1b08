/*
 * Lets navigation carry a nullable OnboardingResult argument as JSON text. Bundles store the raw
 * JSON, while route strings store it URI-encoded, with "null" meaning no value.
 */
package app.config2

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import kotlinx.serialization.json.Json

class OnboardingResultNavType :
    NavType<OnboardingResult?>(isNullableAllowed = true) {
    override fun get(bundle: Bundle, key: String) =
        bundle.getString(key)?.let { Json.decodeFromString<OnboardingResult>(it) }

    override fun parseValue(value: String): OnboardingResult? {
        return when (value) {
            "null" -> null
            else -> Json.decodeFromString<OnboardingResult?>(Uri.decode(value))
        }
    }

    override fun put(bundle: Bundle, key: String, value: OnboardingResult?) {
        // A null value writes nothing, so get later finds no string and returns null.
        value?.let {
            bundle.putString(key, Json.encodeToString<OnboardingResult>(it))
        }
    }

    override fun serializeAsValue(value: OnboardingResult?): String {
        return value?.let {
            Uri.encode(Json.encodeToString<OnboardingResult>(it))
        } ?: "null"
    }
}
