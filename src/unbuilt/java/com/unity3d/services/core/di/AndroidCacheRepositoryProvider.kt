/*
 * Supplies a CacheRepository by resolving nine dependencies from the shared ServicesRegistry and
 * passing them to the AndroidCacheRepository constructor. The lookups run only when invoke runs,
 * not when the provider is constructed.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import com.unity3d.ads.core.domain.work.DownloadPriorityQueue
import com.unity3d.services.core.network.domain.CleanupDirectory

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidCacheRepositoryProvider(private val registry: ServicesRegistry) : () -> CacheRepository {
    override fun invoke(): CacheRepository {
        // Arguments bind by position and are evaluated left to right, and each cast throws
        // ClassCastException if the registry returns another type. The two CacheDataSource keys
        // differ only by name, local and remote. Swapping them would still compile but would pass
        // the sources the wrong way round.
        return AndroidCacheRepository(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", GetCacheDirectory::class)) as GetCacheDirectory,registry.resolveService(ServiceKey("local", CacheDataSource::class)) as CacheDataSource,registry.resolveService(ServiceKey("remote", CacheDataSource::class)) as CacheDataSource,registry.resolveService(ServiceKey("", Context::class)) as Context,registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey("", CleanupDirectory::class)) as CleanupDirectory,registry.resolveService(ServiceKey("", DownloadPriorityQueue::class)) as DownloadPriorityQueue,registry.resolveService(ServiceKey("", CreateFile::class)) as CreateFile)
    }
}
