/*
 * Singleton factory returning a fresh CommonCreateFile, typed as the CreateFile interface.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonCreateFile
import com.unity3d.ads.core.domain.CreateFile

internal object ServiceProviderInitialize55 : Function0<CreateFile> {
    override fun invoke() = CommonCreateFile() as CreateFile
}
