/*
 * Lazily exposes a factory that builds a new plugin list on each call: a LoggerPlugin when
 * FeatureFlags.isEnabled() is true, then a DefaultPlugin last.
 */
package app.plugins

import app.features.FeatureFlags
import logging.Logger

object ClientPlugins {

    private val pluginsLazy: Lazy<(Logger) -> List<Any>> =
        lazy { PluginsFactory }

    val plugins: (Logger) -> List<Any>
        get() = pluginsLazy.value

    private object PluginsFactory : (Logger) -> List<Any> {

        override fun invoke(logger: Logger): List<Any> {
            return createPlugins(logger)
        }

        fun createPlugins(logger: Logger): List<Any> {
            val list = mutableListOf<Any>()
            // The flag is read on each invocation, not once when the factory is created.
            if (FeatureFlags.isEnabled()) {
                list.add(LoggerPlugin(logger))
            }
            list.add(DefaultPlugin())
            return list
        }

    }

}
