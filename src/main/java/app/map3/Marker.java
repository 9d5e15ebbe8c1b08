package app.map3;

import android.graphics.Bitmap;

import kotlin.jvm.functions.Function0;

import geo.LatLng2;
import geo.MarkerAnchor;

/**
 * A placed marker; the tag holds any caller object for looking it up later.
 */
public interface Marker extends ResultCallback {

    Object getTag();

    void setTag(Object tag);

    void setIcon(Function0<Bitmap> icon);

    void setTitle(String title);

    void setSnippet(String snippet);

    void setPosition(LatLng2 latLng);

    void setAnchor(MarkerAnchor anchor);

    void setRotation(float rotation);

    /**
     * Closes the marker's info window; remove(map) takes the marker off the map.
     */
    void hideInfoWindow();
}
