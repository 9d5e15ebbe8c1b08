/*
 * Closed set of settings service states: phone permission needed, hidden, or per-subscription
 * telephony states.
 */
package ui.settings

import kotlinx.collections.immutable.ImmutableList

sealed class ServiceState2 {

    data object PhonePermissionRequired : ServiceState2()

    data object Hidden : ServiceState2()

    data class Service(val subscriptionStates: ImmutableList<SubscriptionTelephonyState>) : ServiceState2()
}
