/*
 * Shows the discount purchase screen as Compose content inside a Fragment and reports its outcome
 * to the host. The host context must implement Callback, which is checked on attach. The
 * Hilt-provided view model emits effects, and each DiscountPurchaseEvent.Result is forwarded to
 * that callback. The state's title is rendered inside the themed content.
 */
package com.dalvavel.netmonitor.ui.purchase

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import billing.PurchaseResult
import dagger.hilt.android.AndroidEntryPoint
import effects.CollectEffects
import theme.ThemedScreen

@AndroidEntryPoint
class DiscountPurchaseFragment : Fragment() {

    /**
     * The result may be null and is passed on exactly as the event carries it.
     */
    interface Callback {
        fun onDiscountResult(result: PurchaseResult?)
    }

    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with ClassCastException when the host does not implement Callback.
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
                // effects -> callback
                val viewModel: DiscountPurchaseViewModel = hiltViewModel()
                val effects = viewModel.effects
                CollectEffects(effects) { effect ->
                    when (effect) {
                        is DiscountPurchaseEvent.Result -> {
                            callback?.onDiscountResult(effect.result)
                        }
                    }
                }

                // Recomposes the content whenever the view model's state changes, collecting only
                // while the lifecycle is at least started.
                val state by viewModel.state.collectAsStateWithLifecycle()

                ThemedScreen {
                    DiscountPurchaseContent(
                        viewModel = viewModel,
                        title = state.title
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the callback?. call in effect handling does nothing, so late results are
        // dropped rather than delivered.
        callback = null
    }
}
