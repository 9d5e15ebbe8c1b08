/*
 * Checks that ConvexHull.convexHull on a 2×2 square keeps only the four corners and drops both the
 * centre point and the point on an edge.
 */
package app.map3

import geo.LatLng2
import org.junit.Assert.assertEquals
import org.junit.Test

class ConvexHullTest {
    @Test
    fun dropsInnerAndCollinearPoints() {
        val corners = listOf(LatLng2(0.0, 0.0), LatLng2(2.0, 0.0), LatLng2(2.0, 2.0), LatLng2(0.0, 2.0))
        // (0,1) lies on the left edge between two corners, so it is collinear rather than inside.
        val inner = listOf(LatLng2(1.0, 1.0), LatLng2(0.0, 1.0))

        val hull = ConvexHull.convexHull(inner + corners)

        assertEquals(corners.toSet(), hull.toSet())
        assertEquals(4, hull.size)
    }
}
