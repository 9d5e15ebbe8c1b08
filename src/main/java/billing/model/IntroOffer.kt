package billing.model

/**
 * An introductory price paid for cycleCount periods before the regular price applies.
 */
data class IntroOffer(
    val price: Price,
    val cycleCount: Int,
    val period: Period,
)
