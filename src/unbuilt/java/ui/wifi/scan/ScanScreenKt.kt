package ui.wifi.scan

import a0.b_2
import a0.g1_2
import a0.l1_2
import a0.p0_2
import a0.w0_2
import a0.z0_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.r_2
import app.ads.DrawableIds
import b0.a0_2
import b3.y_2
import i1.j_2
import o0.a4_2
import o0.n2_2
import o0.r1_2
import o0.v2_2
import o0.w1_2
import theme.AppDimensions
import theme.ThemeLocals
import ui.ScanItem
import v0.k4_2
import v0.k_2
import v0.n_2
import v0.q_2
import v0.r2_2
import z2.u_2

fun scanItemView(item: ScanItem, modifier: j_2?, composer: n_2, changed: Int, defaults: Int) {
    val restart = composer.i(-1070125915)
    var changed1 = changed
    // Bit 1 of defaults means item was omitted, so its slot is marked static (6) rather than
    // compared; in practice every call here passes item.
    if ((defaults and 1) != 0) {
        changed1 = changed1 or 6
    } else if ((changed1 and 6) == 0) {
        // 4 marks item as changed since the last composition, 2 as equal; the value feeds the skip
        // check below.
        changed1 = (if (restart.D(item)) 4 else 2) or changed1
    }
    var currentModifier = modifier
    // Bit 2 of defaults means the caller passed no modifier; it is replaced by the empty modifier
    // only inside the body, after the skip check.
    if ((defaults and 2) != 0) {
        changed1 = changed1 or 48
    } else if ((changed1 and 48) == 0) {
        changed1 = changed1 or if (restart.T(modifier)) 32 else 16
    }
    // Bits 1 and 4 of changed1 must read "unchanged" for both parameters (mask 19, expected 18)
    // and the composer must allow skipping; otherwise the body runs again.
    if ((changed1 and 19) == 18 && restart.j()) {
        restart.L()
    } else {
        if ((defaults and 2) != 0) {
            currentModifier = j_2.a_5
        }
        if (q_2.H()) {
            q_2.Q(-1070125915, changed1, -1, "com.example.netmonitor.ui.wifi.scan.ScanItemView (ScanScreen.kt:100)")
        }
        val outerRowModifier = o_2.j(r_2.h(currentModifier, 0.0f, 1, null), b3.i_2.h(16f), b3.i_2.h(8f))
        val alignment = i1.c_2.a
        val arrangement = b_2.a

        // Outer row: emits a layout node with its measure policy, locals, key hash and modifier
        val outerRowPolicy = w0_2.b(arrangement.d(), alignment.i(), restart, 48)
        val outerRowKeyHash = k_2.a(restart, 0)
        val outerRowLocals = restart.p()
        val outerRowMaterialized = i1.h_2.e(restart, outerRowModifier)
        val nodeCompanion = h2.g_2.J8
        val outerRowFactory = nodeCompanion.a()
        // A node may only be emitted under an applier; k_2.c is called when the composer has none.
        if (restart.k() == null) {
            k_2.c()
        }
        restart.H()
        // While inserting, the factory creates a fresh layout node; otherwise the existing node is
        // reused and only the updates below are applied.
        if (restart.g()) {
            restart.J(outerRowFactory)
        } else {
            restart.q()
        }
        val outerRowUpdater = k4_2.a(restart)
        k4_2.c(outerRowUpdater, outerRowPolicy, nodeCompanion.c())
        k4_2.c(outerRowUpdater, outerRowLocals, nodeCompanion.e())
        val outerRowSetKeyHash = nodeCompanion.b()
        // The key hash is written only on a new node or when it differs, so an unchanged hash
        // costs no node update.
        if (outerRowUpdater.g() || outerRowUpdater.B() != outerRowKeyHash) {
            outerRowUpdater.r(outerRowKeyHash)
            outerRowUpdater.w(outerRowKeyHash, outerRowSetKeyHash)
        }
        // The materialized modifier is set last, after policy, locals and key hash, matching the
        // same order in every node block below.
        k4_2.c(outerRowUpdater, outerRowMaterialized, nodeCompanion.d())

        // Icon
        val iconTint: Long
        // The device's own entry uses a theme color; every other host type takes the current
        // content color with the content alpha applied.
        if (item.hostType == ScanItem.HostType.SELF) {
            // Each branch opens its own replaceable group with a distinct key, so switching host
            // type swaps groups instead of mixing slots.
            restart.U(450573872)
            iconTint = w1_2.a.a(restart, w1_2.b).j()
        } else {
            restart.U(450575182)
            iconTint = p1.q1_2.k(
                (restart.f(o0.i0_2.a()) as p1.q1_2).u(),
                (restart.f(o0.h0_2.a()) as Number).toFloat(),
                0f,
                0f,
                0f,
                14,
                null
            )
        }
        // Closes whichever of the two branch groups was opened above.
        restart.O()
        r1_2.a(
            k2.c_2.c(labelResource(item.hostType), restart, 0),
            null,
            null,
            iconTint,
            restart,
            48,
            4
        )

        // Column next to icon
        val innerColumnModifier = o_2.m(j_2.a_5, b3.i_2.h(8f), 0f, 0f, 0f, 14, null)
        val columnPolicy = a0.i_2.a(arrangement.b(), alignment.k(), restart, 6)
        val columnKeyHash = k_2.a(restart, 0)
        val columnLocals = restart.p()
        val columnMaterialized = i1.h_2.e(restart, innerColumnModifier)
        val columnFactory = nodeCompanion.a()
        if (restart.k() == null) {
            k_2.c()
        }
        restart.H()
        if (restart.g()) {
            restart.J(columnFactory)
        } else {
            restart.q()
        }
        val columnUpdater = k4_2.a(restart)
        k4_2.c(columnUpdater, columnPolicy, nodeCompanion.c())
        k4_2.c(columnUpdater, columnLocals, nodeCompanion.e())
        val columnSetKeyHash = nodeCompanion.b()
        if (columnUpdater.g() || columnUpdater.B() != columnKeyHash) {
            columnUpdater.r(columnKeyHash)
            columnUpdater.w(columnKeyHash, columnSetKeyHash)
        }
        k4_2.c(columnUpdater, columnMaterialized, nodeCompanion.d())

        val ipTextColor = w1_2.a.a(restart, w1_2.b).e()

        // IP row
        val ipRowPolicy = w0_2.b(arrangement.d(), alignment.l(), restart, 0)
        val ipRowKeyHash = k_2.a(restart, 0)
        val ipRowLocals = restart.p()
        val ipRowMaterialized = i1.h_2.e(restart, j_2.a_5)
        val ipRowFactory = nodeCompanion.a()
        if (restart.k() == null) {
            k_2.c()
        }
        restart.H()
        if (restart.g()) {
            restart.J(ipRowFactory)
        } else {
            restart.q()
        }
        val ipRowUpdater = k4_2.a(restart)
        k4_2.c(ipRowUpdater, ipRowPolicy, nodeCompanion.c())
        k4_2.c(ipRowUpdater, ipRowLocals, nodeCompanion.e())
        val ipRowSetKeyHash = nodeCompanion.b()
        if (ipRowUpdater.g() || ipRowUpdater.B() != ipRowKeyHash) {
            ipRowUpdater.r(ipRowKeyHash)
            ipRowUpdater.w(ipRowKeyHash, ipRowSetKeyHash)
        }
        k4_2.c(ipRowUpdater, ipRowMaterialized, nodeCompanion.d())

        a4_2.b(
            item.ipAddress,
            null,
            ipTextColor,
            0L,
            null,
            t2.b0_2.c.f(),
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
            restart,
            196608,
            0,
            131034
        )

        // Hostname
        val hostName = item.hostName
        restart.U(1596833302)
        // The group is opened even when hostName is null, keeping the slot layout stable whether
        // or not the text is shown.
        if (hostName != null) {
            a4_2.b(
                hostName,
                o_2.m(j_2.a_5, b3.i_2.h(8f), 0f, 0f, 0f, 14, null),
                ipTextColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                u_2.a.b(),
                false,
                1,
                0,
                null,
                null,
                restart,
                48,
                3120,
                120824
            )
        }
        // Ends the hostname group, then t() closes the IP row node opened earlier.
        restart.O()
        restart.t()

        // MAC row
        val macRowPolicy = w0_2.b(arrangement.d(), alignment.l(), restart, 0)
        val macRowKeyHash = k_2.a(restart, 0)
        val macRowLocals = restart.p()
        val macRowMaterialized = i1.h_2.e(restart, j_2.a_5)
        val macRowFactory = nodeCompanion.a()
        if (restart.k() == null) {
            k_2.c()
        }
        restart.H()
        if (restart.g()) {
            restart.J(macRowFactory)
        } else {
            restart.q()
        }
        val macRowUpdater = k4_2.a(restart)
        k4_2.c(macRowUpdater, macRowPolicy, nodeCompanion.c())
        k4_2.c(macRowUpdater, macRowLocals, nodeCompanion.e())
        val macRowSetKeyHash = nodeCompanion.b()
        if (macRowUpdater.g() || macRowUpdater.B() != macRowKeyHash) {
            macRowUpdater.r(macRowKeyHash)
            macRowUpdater.w(macRowKeyHash, macRowSetKeyHash)
        }
        k4_2.c(macRowUpdater, macRowMaterialized, nodeCompanion.d())

        val hardwareAddress = item.hardwareAddress
        restart.U(2025298809)
        // Without a hardware address, neither the MAC nor the vendor text is emitted; the vendor
        // cannot appear on its own.
        if (hardwareAddress != null) {
            a4_2.b(
                hardwareAddress,
                null,
                0L,
                y_2.f(12),
                null,
                null,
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
                restart,
                3072,
                0,
                131062
            )

            // Vendor, only shown together with the MAC
            val vendorName = item.vendorName
            restart.U(2025301798)
            if (vendorName != null) {
                a4_2.b(
                    vendorName,
                    o_2.m(j_2.a_5, b3.i_2.h(8f), 0f, 0f, 0f, 14, null),
                    0L,
                    y_2.f(12),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    u_2.a.b(),
                    false,
                    1,
                    0,
                    null,
                    null,
                    restart,
                    3120,
                    3120,
                    120820
                )
            }
            restart.O()
        }
        // One O() closes the MAC group; the three t() calls close the MAC row, the inner column
        // and the outer row, in that order. Removing or adding a node block requires changing this
        // count.
        restart.O()
        restart.t()
        restart.t()
        restart.t()

        if (q_2.H()) {
            q_2.P()
        }
    }
    // l() returns null when nothing read during this pass can trigger a recomposition; then no
    // restart lambda is registered.
    val endRestartGroup = restart.l()
    if (endRestartGroup == null) return
    val capturedModifier = currentModifier
    // The restart lambda captures the original changed and defaults, not changed1, so a
    // recomposition re-derives the dirty bits from the same inputs; only the modifier is taken as
    // resolved here.
    endRestartGroup.a { comp: Any?, ch: Any? ->
        return@a recomposeScanItemView(item, capturedModifier, changed, defaults, comp as n_2, ch as Int)
    }
}

private fun recomposeScanItemView(item: ScanItem, modifier: j_2?, changed: Int, defaults: Int, composer: n_2, changed1: Int) {
    // Setting bit 1 on changed marks the call as forced by the recomposer, so the skip check
    // cannot reuse stale stability bits from the parent.
    scanItemView(item, modifier, composer, r2_2.a(changed or 1), defaults)
}

fun scanScreen(viewModel: ScanViewModel, onNavigateIconClick: () -> Unit, composer: n_2, changed: Int) {
    var changed1 = changed
    val restart = composer.i(-371050191)
    // Bit values follow the same scheme as scanItemView: 4 changed, 2 unchanged for viewModel; 32
    // and 16 for the callback.
    if ((changed1 and 6) == 0) {
        changed1 = changed1 or if (restart.D(viewModel)) 4 else 2
    }
    if ((changed1 and 0x30) == 0) {
        changed1 = changed1 or if (restart.D(onNavigateIconClick)) 32 else 16
    }
    // 0x13 is 19 and 18 means both parameters unchanged, so the whole screen, including the
    // Scaffold, is skipped.
    if ((changed1 and 0x13) == 18 && restart.j()) {
        restart.L()
    } else {
        if (q_2.H()) {
            q_2.Q(-371050191, changed1, -1, "com.example.netmonitor.ui.wifi.scan.ScanScreen (ScanScreen.kt:45)")
        }
        val topAppBarState = v2_2.g(null, null, restart, 0, 3)

        // Scaffold
        v2_2.b(
            l1_2.b(g1_2.a, restart, 6),
            null,
            topAppBarState,
            d1.c_2.e(49190263, true, { composer1: n_2, changed2: Int ->
                if ((changed2 and 3) == 2 && composer1.j()) {
                    composer1.L()
                } else {
                    if (q_2.H()) {
                        q_2.Q(49190263, changed2, -1, "com.example.netmonitor.ui.wifi.scan.ScanScreen.<anonymous> (ScanScreen.kt:51)")
                    }
                    val windowInsets = l1_2.c(g1_2.a, composer1, 6)
                    val elevation = (composer1.f(ThemeLocals.localDimensions) as AppDimensions).appBarElevation
                    val backgroundColor = w1_2.a.a(composer1, w1_2.b).n()

                    // Top App Bar
                    o0.i_2.c(
                        ScanScreenComposables.INSTANCE.topBarTitle(),
                        windowInsets,
                        null,
                        d1.c_2.e(-345476464, true, { composer2: n_2, changed3: Int ->
                            if ((changed3 and 3) == 2 && composer2.j()) {
                                composer2.L()
                            } else {
                                if (q_2.H()) {
                                    q_2.Q(-345476464, changed3, -1, "com.example.netmonitor.ui.wifi.scan.ScanScreen.<anonymous>.<anonymous> (ScanScreen.kt:59)")
                                }

                                // Navigation Icon Button
                                o0.q1_2.a(
                                    onNavigateIconClick,
                                    null,
                                    false,
                                    null,
                                    ScanScreenComposables.INSTANCE.navigationIcon(),
                                    composer2,
                                    24576,
                                    14
                                )

                                if (q_2.H()) {
                                    q_2.P()
                                }
                            }
                        }, composer1, 54),
                        d1.c_2.e(1449500679, true, { boxScope: z0_2, composer2: n_2, changed3: Int ->
                            val changed4 = changed3
                            if ((changed4 and 17) == 16 && composer2.j()) {
                                composer2.L()
                            } else {
                                if (q_2.H()) {
                                    q_2.Q(1449500679, changed4, -1, "com.example.netmonitor.ui.wifi.scan.ScanScreen.<anonymous>.<anonymous> (ScanScreen.kt:64)")
                                }

                                // Progress, shown while the scan is not finished
                                if (viewModel.progress < 100) {
                                    n2_2.a(
                                        o_2.i(r_2.r(j_2.a_5, b3.i_2.h(48f)), b3.i_2.h(12f)),
                                        0L,
                                        b3.i_2.h(2f),
                                        0L,
                                        0,
                                        composer2,
                                        390,
                                        26
                                    )
                                }

                                if (q_2.H()) {
                                    q_2.P()
                                }
                            }
                        }, composer1, 54),
                        backgroundColor,
                        0L,
                        elevation,
                        composer1,
                        27654,
                        68
                    )

                    if (q_2.H()) {
                        q_2.P()
                    }
                }
            }, restart, 54),
            null,
            null,
            null,
            0,
            false,
            null,
            false,
            null,
            0.0f,
            0L,
            0L,
            0L,
            0L,
            0L,
            d1.c_2.e(1312099504, true, { paddingValues: p0_2, composer1: n_2, changed2: Int ->
                var changed3 = changed2
                // paddingValues is compared with T, an equality check, because the Scaffold passes
                // a new object on each measure.
                if ((changed3 and 6) == 0) {
                    changed3 = changed3 or if (composer1.T(paddingValues)) 4 else 2
                }
                if ((changed3 and 0x13) == 18 && composer1.j()) {
                    composer1.L()
                } else {
                    if (q_2.H()) {
                        q_2.Q(1312099504, changed3, -1, "com.example.netmonitor.ui.wifi.scan.ScanScreen.<anonymous> (ScanScreen.kt:75)")
                    }

                    // Lazy Column in content
                    val items = t4.a_2.c(viewModel.items, null, null, null, composer1, 0, 7)
                    val outerModifier = o_2.h(j_2.a_5, paddingValues)

                    // The list content is remembered until the collected state changes
                    composer1.U(5004770)
                    // T reports whether the collected state object differs from the one stored
                    // last time; the lambda reads items.value lazily, so a new value alone does
                    // not rebuild it.
                    val itemsChanged = composer1.T(items)
                    var lazyContent = composer1.B()
                    // The empty sentinel from n_2.a.a() means no lambda has been stored yet in
                    // this slot, as on first composition.
                    if (itemsChanged || lazyContent == n_2.a.a()) {
                        lazyContent = { lazyListScope: a0_2 ->
                            val localItems = items.value as List<*>
                            val contentTypeOf: (Any?) -> Any? = { null }

                            lazyListScope.a(
                                localItems.size,
                                null,
                                { index: Int ->
                                    contentTypeOf(localItems[index])
                                },
                                d1.c_2.c(-632812321, true, { lazyItemScope: b0.c_2, index: Int, composer2: n_2, changed4: Int ->
                                    var changed5 = changed4
                                    // Dirty bits are tested on changed4 while the result builds in
                                    // changed5; for index, 32 marks a changed position.
                                    if ((changed4 and 6) == 0) {
                                        changed5 = (if (composer2.T(lazyItemScope)) 4 else 2) or changed4
                                    }
                                    if ((changed4 and 48) == 0) {
                                        changed5 = changed5 or if (composer2.c(index)) 32 else 16
                                    }
                                    // Mask 147 covers the scope and index bits; 146 means both
                                    // unchanged, so the row is skipped.
                                    if ((changed5 and 147) == 146 && composer2.j()) {
                                        composer2.L()
                                    } else {
                                        if (q_2.H()) {
                                            q_2.Q(-632812321, changed5, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
                                        }

                                        // The cast fails at runtime if the list holds anything
                                        // other than ScanItem.
                                        val item = localItems[index] as ScanItem
                                        composer2.U(473707435)
                                        // defaults 2 tells scanItemView that no modifier was
                                        // given, so it uses the empty modifier.
                                        scanItemView(item, null, composer2, 0, 2)
                                        composer2.O()
                                        if (q_2.H()) {
                                            q_2.P()
                                        }
                                    }
                                })
                            )
                        }
                        // The new lambda is stored so later recompositions reuse it until the
                        // items state changes.
                        composer1.r(lazyContent)
                    }
                    composer1.O()

                    @Suppress("UNCHECKED_CAST")
                    b0.b_2.a(
                        outerModifier,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        false,
                        lazyContent as (a0_2) -> Unit,
                        composer1,
                        0,
                        254
                    )

                    if (q_2.H()) {
                        q_2.P()
                    }
                }
            }, restart, 54),
            restart,
            3072,
            100663296,
            262130
        )

        if (q_2.H()) {
            q_2.P()
        }
    }
    val endRestartGroup = restart.l()
    if (endRestartGroup == null) return
    endRestartGroup.a { comp: Any?, ch: Any? ->
        return@a recomposeScanScreen(viewModel, onNavigateIconClick, changed, comp as n_2, ch as Int)
    }
}

private fun recomposeScanScreen(viewModel: ScanViewModel, onNavigateIconClick: () -> Unit, changed: Int, composer: n_2, changed1: Int) {
    scanScreen(viewModel, onNavigateIconClick, composer, r2_2.a(changed or 1))
}

/**
 * Every host type maps to exactly one drawable; the when has no else, so a new HostType value must
 * be added here for this to compile.
 */
private fun labelResource(type: ScanItem.HostType): Int {
    return when (type) {
        ScanItem.HostType.GATEWAY -> DrawableIds.hostGateway
        ScanItem.HostType.OTHER -> DrawableIds.hostOther
        ScanItem.HostType.SELF -> DrawableIds.hostSelf
    }
}
