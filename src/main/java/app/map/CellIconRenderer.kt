/*
 * Draws a square bitmap marker 24 dp wide, never smaller than 1 px. A filled circle covers the
 * whole bitmap and takes its colour from the network type. When the key's count is above 1, the
 * count is written in white on top of it.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.ads.ChannelUtils

/**
 * Draws a cell marker icon: a dot coloured by network type, with the cell count when several
 * cells share it.
 */
class CellIconRenderer(private val context: Context) {

    fun render(key: CellItem.CellIconKey): Bitmap {
        // With a density of 2 this gives 48 px, so the circle's radius is 24 px and the count text
        // is 24 px tall.
        val size = ChannelUtils.dpToPx(context, 24f).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colorOf(key.networkType) }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        if (key.count > 1) {
            paint.color = Color.WHITE
            paint.textSize = size / 2f
            paint.textAlign = Paint.Align.CENTER
            // The text is centred horizontally, and its baseline sits at 0.68 of the height so the
            // digits look vertically centred in the circle.
            canvas.drawText(key.count.toString(), size / 2f, size * 0.68f, paint)
        }
        return bitmap
    }

    /**
     * Known network types fall into four colour groups; any other value, including 0, is drawn
     * grey.
     */
    private fun colorOf(networkType: Int): Int = when (networkType) {
        1, 2, 4, 7, 11, 16 -> Color.parseColor("#FF9800")
        3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> Color.parseColor("#4CAF50")
        13, 18 -> Color.parseColor("#2196F3")
        20 -> Color.parseColor("#9C27B0")
        else -> Color.GRAY
    }
}
