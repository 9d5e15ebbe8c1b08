/*
 * Returns a newly constructed DownloadPriorityQueue on each invoke; it takes no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.work.DownloadPriorityQueue

internal object ServiceProviderInitialize201 : Function0<DownloadPriorityQueue> {
    override fun invoke(): DownloadPriorityQueue { return DownloadPriorityQueue() }
}
