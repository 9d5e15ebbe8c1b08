/*
 * Acts as a suspend function that forwards either the recorder's recording flow or nothing to the
 * given collector, depending on the enabled flag. When enabled, four repositories start just
 * before collection begins and stop when it ends. When disabled, the collector receives no values
 * and the call returns at once.
 */
package app.lanremex

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import logging.Logger

// While enabled, keeps the repositories running for as long as the recording flow is collected.
class RepositoryFlowCollector(
    private val recorder: PelvaRaRecorder,
) : suspend (FlowCollector<Any?>, Boolean) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, enabled: Boolean) {
        val flow = if (enabled) {
            recorder.createRecordingFlow()
                .onStart {
                    Logger.info("ON_START: Starting repositories...")
                    recorder.cellRepository.start()
                    recorder.wifiRepository.start()
                    recorder.locationRepository.start()
                    recorder.significantLocationRepository.start()
                }
                .onCompletion {
                    Logger.info("ON_COMPLETION: Stopping repositories...")
                    recorder.significantLocationRepository.stop()
                    recorder.cellRepository.stop()
                    recorder.wifiRepository.stop()
                    recorder.locationRepository.stop()
                }
        } else {
            // The disabled case completes immediately without touching any repository.
            emptyFlow()
        }
        collector.emitAll(flow)
    }
}
