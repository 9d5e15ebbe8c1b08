/*
 * Info window for a map marker. It keeps the marker object passed to j and shows that marker's
 * drawable in an image view, hiding the view when the marker has none; h clears the stored marker.
 */
package app.map5;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import eo.e_2;

import org.osmdroid.views.d_2;

public class MarkerInfoWindowView extends a_2 {
    protected e_2 markerInfo;

    public MarkerInfoWindowView(int i, d_2 mapView) {
        super(i, mapView);
    }

    @Override
    public void h() {
        super.h();
        this.markerInfo = null;
    }

    @Override
    public void j(Object obj) {
        super.j(obj);
        this.markerInfo = (e_2) obj;
        View view = this.a;
        // If the window's view is missing, j logs a warning and returns, leaving markerInfo set
        // but the image untouched.
        if (view == null) {
            Log.w("OsmDroid", "Error trapped, MarkerInfoWindow.open, mView is null!");
            return;
        }
        ImageView imageView = (ImageView) view.findViewById(a_2.k);
        Drawable drawable = this.markerInfo.H();
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Visibility 0 is VISIBLE, and 8 below is GONE, so an absent drawable takes up no
            // space.
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
    }

    public e_2 getMarkerInfo() {
        return this.markerInfo;
    }
}
