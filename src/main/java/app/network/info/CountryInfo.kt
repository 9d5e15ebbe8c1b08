package app.network.info

import androidx.annotation.StringRes
import com.dalvavel.netmonitor.R

/**
 * A country offered for CLF download: id is its MCC, code the key of its sources in
 * clfSources.json.
 */
enum class CountryInfo(val id: String, val code: String, @StringRes val nameResId: Int) {
    BELARUS("257", "BY", R.string.clf_country_belarus),
    GERMANY("262", "DE", R.string.clf_country_germany),
}
