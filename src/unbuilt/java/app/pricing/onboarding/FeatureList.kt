package app.pricing.onboarding

import android.content.res.Resources
import app.ads.PluralRes
import app.ads.StringResources
import app.mapsearch.model.CountryFlags
import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import com.dalvavel.netmonitor.ui.purchase.PurchaseVariant

class FeatureList(
    private val resources: Resources,
    private val result: OnboardingResult?,
    private val withTrial: Boolean
) {
    fun getItems(): List<String> {
        // A null result or a null purchase variant falls to the default list, so a paywall shown
        // without onboarding data still gets features.
        return when (result?.purchaseVariant) {
            PurchaseVariant.PERSONALIZED -> buildDocsItems()


            PurchaseVariant.UNSPECIFIED,
            PurchaseVariant.CONTROL,
            null -> buildDefaultItems()
        }
    }

    private fun buildDefaultItems(): List<String> = buildList {
        add(resources.getString(StringResources.featureMain))
        add(resources.getString(StringResources.featureSecond))
        // The free-trial line is added only when a trial is offered, so the list has three or four
        // items.
        if (withTrial) add(resources.getString(StringResources.featureFreeTrial))
        add(resources.getString(StringResources.featureLast))
    }

    // Personalized variant leads with the number of documents available for the user's country.
    private fun buildDocsItems(): List<String> = buildList {
        // Without docs availability the personalized list just drops the count line and keeps the
        // other features, in swapped order.
        result?.docsAvailability?.let { avail ->
            val flag = CountryFlags.toFlagEmoji(avail.country)
            // The count is passed twice: once to pick the plural form and once as a format
            // argument, after the flag emoji.
            add(resources.getQuantityString(PluralRes.docsAvailability, avail.count, flag, avail.count))
        }
        add(resources.getString(StringResources.featureSecond))
        if (withTrial) add(resources.getString(StringResources.featureFreeTrial))
        add(resources.getString(StringResources.featureMain))
    }
}
