/*
 * Display model for an offer's price, base period unit and savings percentage.
 */
package subscription

import billing.model.PeriodUnit

data class SubscriptionOfferUiModel(
    val price: String,
    val baseUnit: PeriodUnit,
    val savePercents: Int,
)
