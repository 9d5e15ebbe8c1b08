/*
 * Builds AndroidGetClientInfo, the GetClientInfo implementation, from six registry services: the
 * session and mediation repositories, the OMID, SCAR and offerwall managers, and the
 * FIdExistenceDataSource. It asks for the same ScarManager key as the fetch-signals and load-ad
 * providers.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.FIdExistenceDataSource
import com.unity3d.ads.core.data.manager.OfferwallManager
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.ScarManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

internal class AndroidGetClientInfoProvider(private val registry: ServicesRegistry) : () -> GetClientInfo {
    override fun invoke(): GetClientInfo {
        // Named arguments keep each service bound to its parameter regardless of line order.
        return AndroidGetClientInfo(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class)),
            mediationRepository = registry.resolveService(ServiceKey("", MediationRepository::class)),
            omidManager = registry.resolveService(ServiceKey("", OmidManager::class)),
            scarManager = registry.resolveService(ServiceKey("", ScarManager::class)),
            offerwallManager = registry.resolveService(ServiceKey("", OfferwallManager::class)),
            fIdExistenceDataSource = registry.resolveService(ServiceKey("", FIdExistenceDataSource::class))
        )
    }
}
