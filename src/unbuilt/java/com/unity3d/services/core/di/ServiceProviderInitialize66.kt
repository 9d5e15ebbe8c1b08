/*
 * Singleton factory creating a new SDK properties manager on every call, returned as the
 * SDKPropertiesManager interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager

internal object ServiceProviderInitialize66 : Function0<SDKPropertiesManager> {
    override fun invoke() = AndroidSDKPropertiesManager() as SDKPropertiesManager
}
