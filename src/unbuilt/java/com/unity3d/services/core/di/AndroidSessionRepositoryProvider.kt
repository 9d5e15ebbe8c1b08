/*
 * Builds an AndroidSessionRepository from four ByteStringDataSource instances, an
 * AndroidUnityInfoDataSource, a NativeConfiguration value, a dispatcher and SendDiagnosticEvent.
 * All of them are resolved from the registry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidUnityInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import gatewayprotocol.v1.NativeConfigurationOuterClass

import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidSessionRepositoryProvider(private val registry: ServicesRegistry) : () -> SessionRepository {
    override fun invoke(): SessionRepository {
        // The four ByteStringDataSource arguments share one type and differ only by key name:
        // gateway_cache.pb, privacy.pb, privacy_fsm.pb and native_configuration.pb. Their order
        // must match the constructor exactly, because a swap still compiles and passes the wrong
        // store.
        return AndroidSessionRepository(registry.resolveService(ServiceKey("gateway_cache.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("privacy.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("privacy_fsm.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("native_configuration.pb", ByteStringDataSource::class)) as ByteStringDataSource,registry.resolveService(ServiceKey("", AndroidUnityInfoDataSource::class)) as AndroidUnityInfoDataSource,registry.resolveService(ServiceKey("", NativeConfigurationOuterClass.NativeConfiguration::class)) as NativeConfigurationOuterClass.NativeConfiguration,registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
    }
}
