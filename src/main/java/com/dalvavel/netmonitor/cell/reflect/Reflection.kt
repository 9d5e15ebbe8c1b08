package com.dalvavel.netmonitor.cell.reflect

import java.lang.reflect.Field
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
}
