/*
 * Builds an AndroidCampaignRepository on each invoke and resolves its one GetSharedDataTimestamps
 * dependency from the registry at that moment; the cast throws if another type is stored under
 * that key.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class AndroidCampaignRepositoryProvider(private val registry: ServicesRegistry) : () -> CampaignRepository {
    override fun invoke(): CampaignRepository {
        return AndroidCampaignRepository(registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps)
    }
}
