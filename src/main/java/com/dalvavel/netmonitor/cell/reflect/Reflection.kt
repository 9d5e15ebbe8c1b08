package com.dalvavel.netmonitor.cell.reflect

import java.lang.reflect.Field
import logging.Logger
import java.lang.reflect.Method

/**
 * Plain reflection over framework members that may be hidden, renamed or absent on a release: a
 * lookup that fails gives null, and a call or read that fails gives the caller's default.
 */
object Reflection {
    fun method(clazz: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? = try {
        clazz.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }

    fun field(clazz: Class<*>, name: String): Field? = try {
        clazz.getDeclaredField(name).apply { isAccessible = true }
    } catch (e: Exception) {
        null
    }

    /**
     * Invokes [method] on [target] (null for a static method); a null result is given as [default].
     */
    fun getFieldValue(target: Any?, method: Method?, default: Any?, vararg args: Any?): Any? = try {
        method?.invoke(target, *args) ?: default
    } catch (e: Exception) {
        default
    }

    fun getHiddenFieldValue(target: Any?, field: Field?, default: Any?): Any? = try {
        field?.get(target) ?: default
    } catch (e: Exception) {
        default
    }

    /**
     * Invokes the method [name] of [clazz] that takes as many parameters as [args] are given, on
     * [target] (null for a static method).
     */
    fun invoke(clazz: Class<*>, target: Any?, name: String, vararg args: Any?): Any? {
        val method = (clazz.methods + clazz.declaredMethods)
            .first { it.name == name && it.parameterTypes.size == args.size }
        method.isAccessible = true
        return method.invoke(target, *args)
    }

    /**
     * Hands [names] to the platform's hidden-API exemption list; nothing happens when none are given.
     */
    fun allow(vararg names: List<String>) {
        val all = names.flatMap { it }
        if (all.isEmpty()) return
        try {
            val runtimeClass = Class.forName("dalvik.system.VMRuntime")
            val runtime = runtimeClass.getDeclaredMethod("getRuntime").invoke(null)
            runtimeClass.getDeclaredMethod("setHiddenApiExemptions", Array<String>::class.java)
                .invoke(runtime, all.toTypedArray())
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
