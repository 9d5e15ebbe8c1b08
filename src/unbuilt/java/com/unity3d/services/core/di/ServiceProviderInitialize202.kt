/*
 * Returns a newly constructed CleanupDirectory on each invoke, needing nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.network.domain.CleanupDirectory

internal object ServiceProviderInitialize202 : Function0<CleanupDirectory> {
    override fun invoke(): CleanupDirectory { return CleanupDirectory() }
}
