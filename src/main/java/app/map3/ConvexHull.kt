/*
 * Computes the convex hull of geographic points with a monotone chain, using longitude as x and
 * latitude as y. Points are sorted once, then one chain is built forwards and one backwards, and
 * each chain pops points that fail to make a clockwise turn. The two chains are then joined.
 */
package app.map3

import geo.LatLng2

object ConvexHull {
    fun convexHull(points: List<LatLng2>): List<LatLng2> {
        // With fewer than three points, the input is returned unchanged.
        if (points.size < 3) return points
        val sorted = points.sortedWith(compareBy({ it.longitude }, { it.latitude }))
        // Lower hull
        val hull = ArrayList<LatLng2>()
        for (p in sorted) {
            // A zero cross product does not count as clockwise, so collinear middle points are
            // popped as well.
            while (hull.size >= 2 && !isClockwiseTurn(hull[hull.size - 2], hull.last(), p)) {
                hull.removeAt(hull.size - 1)
            }
            hull.add(p)
        }
        // Upper hull
        val upper = ArrayList<LatLng2>()
        for (p in sorted.reversed()) {
            while (upper.size >= 2 && !isClockwiseTurn(upper[upper.size - 2], upper.last(), p)) {
                upper.removeAt(upper.size - 1)
            }
            upper.add(p)
        }
        // Each chain ends on the point where the other begins, so dropping the last point of both
        // stops the end points from being listed twice.
        hull.removeAt(hull.size - 1)
        upper.removeAt(upper.size - 1)
        return hull + upper
    }

    private fun isClockwiseTurn(o: LatLng2, a: LatLng2, b: LatLng2): Boolean {
        // Используем долготу (longitude) как X, широту (latitude) как Y
        return (a.longitude - o.longitude) * (b.latitude - a.latitude) -
               (a.latitude - o.latitude) * (b.longitude - a.longitude) < 0
    }
}
