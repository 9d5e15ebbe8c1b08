/*
 * Drives the signal screen by publishing one SignalCellState at a time for the page chosen through
 * setSignalScreenIndex. The page list holds one Cell item per SIM followed by a single Header.
 * handleStart launches a collector on defaultDispatcher that switches to the Cell or Header source
 * whenever the index changes, and handleStop cancels it. No collection runs before handleStart.
 */
package com.dalvavel.netmonitor.ui.signal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.NetmonitorManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import mapper.SignalScreenMapper
import app.quadano.SettingsStore
import app.quadano.PrefCombiner
import signalstate.SignalCellKind
import signalstate.SignalCellState
import signalstate.SignalItem
import telephony.TelephonyManagerWrapper

class SignalViewModel(
    private val defaultDispatcher: CoroutineDispatcher,
    private val netmonitorManager: NetmonitorManager,
    private val prefFlow: SettingsStore,
    private val prefRepository: PrefCombiner,
    private val signalScreenMapper: SignalScreenMapper,
    telephonyManagerWrapper: TelephonyManagerWrapper,
) : ViewModel() {

    /**
     * A getSimCount result of null, zero or one all give 1, while 2 gives 2, so there is at least
     * one Cell page.
     */
    private val signalCount = telephonyManagerWrapper.getSimCount()
        ?.takeIf { it > 1 }
        ?: 1

    private val _signalIndexFlow = MutableStateFlow(0)
    val signalIndexFlow = _signalIndexFlow.asStateFlow()

    /**
     * With two SIMs this is [Cell(0), Cell(1), Header], so the Header sits at index signalCount.
     * Being Compose state, reads during composition follow changes.
     */
    private var _signalItems by mutableStateOf(
        List(signalCount) { index -> SignalItem.Cell(index) } +
            listOf(SignalItem.Header)
    )
    val signalItems: List<SignalItem> get() = _signalItems

    val signalCellState = MutableStateFlow(
        SignalCellState(SignalCellKind.Empty, SignalCellState.SignalCellStatus.Empty)
    )

    private var job: Job? = null

    fun setSignalScreenIndex(index: Int) {
        _signalIndexFlow.value = index
    }

    fun handleStart() {
        sm.a_2.a.c("handleStart")

        // A new collector starts only when there is none or the n() check on the current one
        // returns true, so repeated calls do not stack collectors.
        if (job == null || job?.n() == true) {
            job = viewModelScope.launch(defaultDispatcher) {
                // flatMapLatest cancels the previous page's combine when the index changes. The
                // index must be within 0..signalCount or the list lookup throws.
                _signalIndexFlow
                    .flatMapLatest { index ->
                        when (val item = _signalItems[index]) {
                            is SignalItem.Header -> {
                                // The Header page combines all cells with the signal strength
                                // limit preference and recomputes when either emits.
                                combine(
                                    netmonitorManager.cellFlow,
                                    prefFlow.signalStrengthLimit
                                ) { cells, signalStrengthLimit ->
                                    signalScreenMapper.mapSignalState(cells, signalStrengthLimit)
                                }
                            }

                            is SignalItem.Cell -> {
                                // A Cell page passes its own index so the mapper builds the state
                                // for that position. It is recomputed on each signal or CID
                                // presentation change.
                                combine(
                                    netmonitorManager.signalFlow,
                                    prefRepository.cidPresentation
                                ) { signal, cidPresentation ->
                                    signalScreenMapper.collectSignalCells(
                                        signal,
                                        item.index,
                                        cidPresentation
                                    )
                                }
                            }
                        }
                    }
                    .collectLatest {
                        signalCellState.value = it
                    }
            }
        }
    }

    fun handleStop() {
        sm.a_2.a.c("handleStop")
        // Cancels the collector but keeps the reference, and handleStart decides from it whether
        // to launch again.
        job?.cancel()
    }
}
