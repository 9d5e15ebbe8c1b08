/*
 * Singleton factory creating a new OMID manager per call, typed as the OmidManager interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.OmidManager

internal object ServiceProviderInitialize65 : Function0<OmidManager> {
    override fun invoke() = AndroidOmidManager() as OmidManager
}
