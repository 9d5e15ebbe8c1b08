/*
 * Singleton factory creating a new storage manager each time it is invoked, typed as
 * StorageManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidStorageManager
import com.unity3d.ads.core.data.manager.StorageManager

internal object ServiceProviderInitialize67 : Function0<StorageManager> {
    override fun invoke() = AndroidStorageManager() as StorageManager
}
