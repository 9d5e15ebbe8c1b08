/*
 * Hosts the Compose onboarding screen inside a fragment and passes the chosen OnboardingType up to
 * the hosting context. The two injected trackers are handed to the composable tree through
 * composition locals, and the callback is held only between onAttach and onDetach.
 */
package com.dalvavel.netmonitor.ui.onboarding

import analytics.AnalyticsTracker
import analytics.FirebaseAnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import javax.inject.Inject
import locals.LocalAnalyticsTracker
import locals.LocalFirebaseAnalyticsTracker
import onboarding.Onboarding
import theme.OnboardingTheme

class OnboardingFragment : BaseFragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var firebaseAnalyticsTracker: FirebaseAnalyticsTracker

    /**
     * Non-null only while the fragment is attached, so selections made after onDetach are dropped
     * by the safe call instead of reaching a stale host.
     */
    private var callback: Callback? = null

    interface Callback {
        fun onTypeSelected(type: OnboardingType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement Callback, otherwise attaching fails straight away with
        // ClassCastException rather than failing later on selection.
        callback = context as? Callback
            ?: throw ClassCastException("$context should implement Callback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The theme follows the system dark-mode setting, read again on each composition.
                OnboardingTheme(isSystemInDarkTheme()) {
                    // The injected trackers must already be set before this runs, because reading
                    // a lateinit property that was never assigned throws.
                    CompositionLocalProvider(
                        LocalAnalyticsTracker provides analyticsTracker,
                        LocalFirebaseAnalyticsTracker provides firebaseAnalyticsTracker
                    ) {
                        // Each selection is forwarded unchanged to the host.
                        Onboarding(onTypeSelected = { callback?.onTypeSelected(it) })
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }
}
