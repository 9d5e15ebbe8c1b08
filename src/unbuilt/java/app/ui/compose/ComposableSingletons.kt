/*
 * Builds one lambda as a property of a singleton object, so it is created once on first access and
 * reused. The lambda is passed to c_2.c under the key 1293673963. Its body either returns early or
 * reads the AppStrings.permissionsButton text and passes it to a4_2.b.
 */
package app.ui.compose

import a0.z0_2

import b3.y_2

import d1.c_2

import dm.p_2

import k2.h_2

import o0.a4_2

import resources.AppStrings

import t2.b0_2

import v0.n_2

import v0.q_2

object ComposableSingletons {
    val buttonLambda: p_2<z0_2, n_2, Int, Unit> = c_2.c(1293673963, false,
        content@{ buttonScope: z0_2, composer: n_2, changed: Int ->
            // Skip when the inputs are unchanged and the composer allows skipping
            if ((changed and 0x11) == 16 && composer.j()) {
                composer.L()
                return@content
            }
            if (q_2.H()) {
                // The key here matches the one given to c_2.c above, and the early return comes
                // before this call, so neither Q nor P runs on that path.
                q_2.Q(1293673963, changed, -1,
                    "com.example.netmonitor.ui.permissions.ComposableSingletons" +
                        "\$PermissionsScreenKt.lambda\$1293673963.<anonymous>" +
                        " (PermissionsScreen.kt:189)")
            }

            val label = h_2.b(AppStrings.permissionsButton, composer, 0)

            // Only the label, y_2.f(16), b0_2.c.f() and composer carry values here; every other
            // position gets null, 0L, 0 or false.
            a4_2.b(
                label,
                null,
                0L,
                y_2.f(16),
                null,
                b0_2.c.f(),
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                131030
            )

            // This uses the same q_2.H() guard as the Q call at the start.
            if (q_2.H()) {
                q_2.P()
            }
        }
    )
}
