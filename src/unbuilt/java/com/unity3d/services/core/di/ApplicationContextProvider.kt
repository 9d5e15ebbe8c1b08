/*
 * Returns the application Context that ClientProperties holds at call time, and as a stateless
 * object it needs no registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.core.properties.ClientProperties

internal object ApplicationContextProvider : () -> Context {
    override fun invoke(): Context {
        return ClientProperties.getApplicationContext()
    }
}
