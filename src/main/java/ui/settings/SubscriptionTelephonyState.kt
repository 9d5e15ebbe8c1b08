/*
 * Pairs a slot index with display text; the private slotIndex still counts toward equality.
 */
package ui.settings

data class SubscriptionTelephonyState(private val slotIndex: Int, val formattedText: String)
