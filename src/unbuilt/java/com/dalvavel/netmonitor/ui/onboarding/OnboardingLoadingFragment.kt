/*
 * Shows a Compose loading screen during onboarding and asks the host activity to move on once the
 * loading view model reports an error. The host is captured as Callback in onAttach, the observer
 * runs only while the view lifecycle is active, and the reference is cleared in onDetach.
 */
package com.dalvavel.netmonitor.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import onboardingmodel.OnboardingLoadingViewModel
import onboardingscreens.LoadingScreen

class OnboardingLoadingFragment : Fragment() {

    interface Callback {
        fun onContinue()
    }

    private var callback: Callback? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel: OnboardingLoadingViewModel by viewModels()
        viewModel.state.observe(viewLifecycleOwner) {
            // Only a state with a non-null error advances; any other state leaves the loading
            // screen shown.
            if (it.error != null) {
                callback?.onContinue()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Callback fails here at attach time instead of later.
        callback = context as? Callback
            ?: throw ClassCastException("$context should implement Callback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                LoadingScreen()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }
}
