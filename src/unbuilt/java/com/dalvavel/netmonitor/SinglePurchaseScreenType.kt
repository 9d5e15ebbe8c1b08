/*
 * Parcelable purchase screen type carrying one SKU and an optional screen type.
 */
package com.dalvavel.netmonitor

import kotlinx.parcelize.Parcelize
import purchase.ScreenTypeFirebase

@Parcelize
data class SinglePurchaseScreenType(
    val sku: String,
    override val screenTypeFirebase: ScreenTypeFirebase?
) : PurchaseScreenType
