/*
 * Creates CommonTokenNumberProvider backed by the registry's SessionRepository.
 * GetHeaderBiddingTokenFactory and the header bidding token builder factory also resolve this
 * repository type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonTokenNumberProvider
import com.unity3d.ads.core.domain.TokenNumberProvider
import kotlin.jvm.functions.Function0

internal class TokenNumberProviderFactory (private val registry: ServicesRegistry) : Function0<TokenNumberProvider> {
    override fun invoke(): TokenNumberProvider {
        return CommonTokenNumberProvider(
                registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
    }
}
