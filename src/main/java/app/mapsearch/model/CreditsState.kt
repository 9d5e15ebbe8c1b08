/*
 * A count of credits left, or no limit at all.
 */
package app.mapsearch.model

sealed class CreditsState {

  data class Limited(val creditsLeftCount: Int) : CreditsState()

  data object Unlimited : CreditsState()
}
