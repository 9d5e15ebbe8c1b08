package app.billing3

/**
 * Purchase state of one SKU as the billing side knows it.
 */
enum class PurchaseState {
    SKU_STATE_UNPURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
    SKU_STATE_RESTORED_FROM_HISTORY,
}
