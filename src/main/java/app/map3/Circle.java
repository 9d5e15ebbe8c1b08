/*
 * Map circle handle whose centre and radius in meters can be changed after it is added.
 */
package app.map3;

import geo.LatLng2;

public interface Circle extends ResultCallback {
    void setCenterAndRadius(LatLng2 center, double radiusMeters);
}
