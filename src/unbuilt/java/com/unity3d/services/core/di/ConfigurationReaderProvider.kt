/*
 * A singleton provider that returns a new ConfigurationReader on every invoke and needs no
 * dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.configuration.ConfigurationReader

internal object ConfigurationReaderProvider: () -> ConfigurationReader  {
    override fun invoke(): ConfigurationReader = ConfigurationReader()
}
