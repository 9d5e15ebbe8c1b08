package logging

import timber.log.Timber

/**
 * The app's logger, backed by Timber: every message goes to the planted trees, and a writer added
 * with [addWriter] receives them too.
 */
object Logger {

    abstract class Tree : Timber.Tree()

    @JvmStatic
    fun addWriter(writer: Timber.Tree) = Timber.plant(writer)

    @JvmStatic
    fun removeWriter(writer: Timber.Tree) = Timber.uproot(writer)

    @JvmStatic
    fun log(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun log(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    @JvmStatic
    fun warn(t: Throwable, message: String, vararg args: Any?) = Timber.w(t, message, *args)

    @JvmStatic
    fun error(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun error(message: String, vararg args: Any?) = Timber.e(message, *args)

    @JvmStatic
    fun error(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)
}
