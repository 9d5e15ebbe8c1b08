/*
 * Hosts the purchase screen as Compose content and forwards its outcomes to the host context,
 * which must implement Callback when attached. The Hilt-provided PurchaseViewModel emits effects,
 * and each PurchaseEvent.Result goes to onPurchaseResult. The back action from PurchaseContent
 * calls onBack.
 */
package com.dalvavel.netmonitor.ui.purchase

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import billing.PurchaseResult
import dagger.hilt.android.AndroidEntryPoint
import effects.CollectEffects
import screens.PurchaseContent
import theme.PurchaseScaffold

@AndroidEntryPoint
class PurchaseFragment : Fragment() {

    /**
     * Unlike the discount screen's callback, the result here is non-null.
     */
    interface Callback {
        fun onPurchaseResult(result: PurchaseResult)
        fun onBack()
    }

    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
            ?: throw ClassCastException("$context should implement Callback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The scaffold receives the system dark-theme flag, which is read during composition.
            PurchaseScaffold(isSystemInDarkTheme()) {
                // effects -> callback
                val viewModel: PurchaseViewModel = hiltViewModel()
                val effects = viewModel.effects
                CollectEffects(effects) { effect ->
                    when (effect) {
                        is PurchaseEvent.Result -> {
                            callback?.onPurchaseResult(effect.result)
                        }
                    }
                }

                // Gets the hosting activity alongside the view model. The back lambda goes through
                // the nullable callback, so it does nothing once the view is destroyed.
                PurchaseContent(
                    activity = requireActivity(),
                    viewModel = viewModel,
                    onBack = { callback?.onBack() },
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the host reference, so effects or back presses that arrive after the view is gone
        // are ignored.
        callback = null
    }
}
