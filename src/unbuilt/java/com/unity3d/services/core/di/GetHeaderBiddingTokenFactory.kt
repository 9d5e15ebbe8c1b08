/*
 * Assembles CommonGetHeaderBiddingToken from the token builder, the signal fetch-and-send use case
 * and the session repository, all resolved from the registry when invoke runs. The three lookups
 * are passed positionally, so their order must match the CommonGetHeaderBiddingToken constructor's
 * parameters.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.scar.FetchSignalsAndSendUseCase
import kotlin.jvm.functions.Function0

internal class GetHeaderBiddingTokenFactory (private val registry: ServicesRegistry) : Function0<GetHeaderBiddingToken> {
    override fun invoke(): GetHeaderBiddingToken {
        return CommonGetHeaderBiddingToken(
                registry.resolveService(ServiceKey("", BuildHeaderBiddingToken::class)) as BuildHeaderBiddingToken,
                registry.resolveService(ServiceKey("", FetchSignalsAndSendUseCase::class)) as FetchSignalsAndSendUseCase,
                registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
