/*
 * Suspends until the preference repository's divider flow emits, then returns that first value and
 * stops collecting.
 */
package app.ads

import activity.compose.CidPresentationConfig
import app.quadano.PrefCombiner
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/**
 * The current CID presentation settings, read once.
 */
class GetCidPresentationConfigUseCase @Inject constructor(
    private val prefRepository: PrefCombiner,
) {
    suspend operator fun invoke(): CidPresentationConfig = prefRepository.cidDividerFlow().first()
}
