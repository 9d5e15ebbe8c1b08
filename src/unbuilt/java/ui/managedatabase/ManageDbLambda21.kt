/*
 * Builds three callbacks that only return j0_2.a, keeps each in the composer, and passes them with
 * true to ManageDatabaseContentKt.ManageDatabaseContent under key 260999517, the key
 * ManageDbComposables pairs with this object.
 */
package ui.managedatabase

import dm.k_2
import dm.o_2
import ol.j0_2
import v0.n_2
import v0.q_2

internal object ManageDbLambda21 : Any(), o_2 {

    private fun emptyValueCallback(it: String): j0_2 {
        return j0_2.a
    }

    private fun emptyFirstCallback(): j0_2 {
        return j0_2.a
    }

    private fun emptySecondCallback(): j0_2 {
        return j0_2.a
    }

    override fun invoke(composer: Any?, changed: Any?): Any {
        invoke(composer as n_2, (changed as Number).toInt())
        return j0_2.a
    }

    public operator fun invoke(composer: n_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 3) == 2 && composer.j()) {
            composer.L()
            return
        }
        if (q_2.H()) {
            q_2.Q(260999517, changed, -1, "com.dalvavel.netmonitor.ui.managedatabase.ComposableSingletons\$ManageDatabaseContentKt.lambda\$260999517.<anonymous> (ManageDatabaseContent.kt:21)")
        }
        // Each callback is created once and then kept in the composer's remembered slot
        composer.U(1849434622)
        var valueB = composer.B()
        val companion = n_2.a
        // When B() returns companion.a(), nothing has been stored yet; only then is a callback
        // built and given to r(), and otherwise the stored object is cast and reused.
        if (valueB === companion.a()) {
            // The lambda casts its argument to String, so calling this callback with any other
            // type throws ClassCastException.
            valueB = k_2 { value -> emptyValueCallback(value as String) }
            composer.r(valueB)
        }
        val valueCallback = valueB as k_2
        composer.O()
        composer.U(1849434622)
        var objectB = composer.B()
        if (objectB === companion.a()) {
            objectB = { emptyFirstCallback() }
            composer.r(objectB)
        }
        // Each cast must match the type its own block passed to r(), because later passes cast the
        // stored object instead of building a new one.
        val firstCallback = objectB as () -> j0_2
        composer.O()
        composer.U(1849434622)
        var otherB = composer.B()
        if (otherB === companion.a()) {
            otherB = { emptySecondCallback() }
            composer.r(otherB)
        }
        val secondCallback = otherB as () -> j0_2
        composer.O()
        ManageDatabaseContentKt.ManageDatabaseContent(true, valueCallback, firstCallback, secondCallback, composer, 3510)
        if (q_2.H()) {
            q_2.P()
        }
    }
}
