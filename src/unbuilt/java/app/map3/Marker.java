package app.map3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import mapmodel.BitmapDescriptor;
import mapmodel.LatLng2;

/**
 * A placed marker; the tag holds any caller object for looking it up later.
 */
public interface Marker extends ResultCallback {

    Object getTag();

    void setTag(Object tag);

    void setOnClick(Function0<Unit> onClick);

    void setTitle(String title);

    void setSnippet(String snippet);

    void setPosition(LatLng2 latLng);

    void setIcon(BitmapDescriptor bitmap);

    void setAlpha(float alpha);

    /**
     * Takes the marker off the map; MapController.removeMarker is the other route.
     */
    void remove2();
}
