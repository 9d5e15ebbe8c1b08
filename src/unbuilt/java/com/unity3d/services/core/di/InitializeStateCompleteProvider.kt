/*
 * Builds InitializeStateComplete from the DataStore registered as "native_configuration.pb" and
 * from the SDK dispatchers, both resolved from the registry on each invoke.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.google.protobuf.ByteString
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateComplete

internal class InitializeStateCompleteProvider(private val registry: ServicesRegistry): () -> InitializeStateComplete  {
    /**
     * The ByteString type argument cannot be checked at run time, so the cast checks only
     * DataStore.
     */
    override fun invoke(): InitializeStateComplete = InitializeStateComplete(
        registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class)) as DataStore<ByteString>,
        registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
    )
}
