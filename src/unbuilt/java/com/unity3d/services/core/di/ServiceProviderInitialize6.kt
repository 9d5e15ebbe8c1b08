/*
 * Supplies the SDK metrics sender by delegating to the module's sdkMetrics call on each invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class ServiceProviderInitialize6 constructor(private val module: UnityAdsModule) : Function0<SDKMetricsSender> {
    override fun invoke() = this.module.sdkMetrics()
}
