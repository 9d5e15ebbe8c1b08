/*
 * Builds the ordered list of localized feature lines for a paywall, choosing between two layouts
 * by the onboarding result's purchase variant. A null result or variant falls back to the default
 * layout, and the free-trial line is added only when withTrial is true.
 */
package app.pricing.onboarding

import android.content.res.Resources
import com.dalvavel.netmonitor.R
import app.mapsearch.model.toFlagEmoji
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import com.dalvavel.netmonitor.ui.purchase.PurchaseVariant

class FeatureList(
    private val resources: Resources,
    private val result: OnboardingResult?,
    private val withTrial: Boolean
) {
    fun getItems(): List<String> {
        // This when is used as a value, so it must cover every PurchaseVariant; a new constant
        // will not compile until it is mapped here.
        return when (result?.purchaseVariant) {
            PurchaseVariant.PERSONALIZED -> buildDocsItems()


            PurchaseVariant.UNSPECIFIED,
            PurchaseVariant.CONTROL,
            null -> buildDefaultItems()
        }
    }

    private fun buildDefaultItems(): List<String> = buildList {
        add(resources.getString(R.string.featureMain))
        add(resources.getString(R.string.featureSecond))
        if (withTrial) add(resources.getString(R.string.featureFreeTrial))
        add(resources.getString(R.string.featureLast))
    }

    // Personalized variant leads with the number of documents available for the user's country.
    private fun buildDocsItems(): List<String> = buildList {
        // When docsAvailability is null the count line is skipped and the list starts with
        // featureSecond.
        result?.docsAvailability?.let { avail ->
            val flag = avail.country.toFlagEmoji()
            // The count both selects the plural form and fills the template alongside the flag;
            // for example, a count of 3 picks the form for 3.
            add(resources.getQuantityString(R.plurals.docsAvailability, avail.count, flag, avail.count))
        }
        add(resources.getString(R.string.featureSecond))
        if (withTrial) add(resources.getString(R.string.featureFreeTrial))
        // featureMain goes last here, in place of the featureLast line used by the default layout.
        add(resources.getString(R.string.featureMain))
    }
}
