/*
 * Polyline handle whose list of points can be replaced after it is added to the map.
 */
package app.map3;

import java.util.List;

import geo.LatLng2;

public interface Polyline extends ResultCallback {
    void setPoints(List<LatLng2> points);
}
