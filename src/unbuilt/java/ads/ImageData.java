/*
 * Abstract image description that subclasses fill in: a drawable, a URI, a scale, a width and a
 * height.
 */
package ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class ImageData {
    public abstract Drawable getDrawable();

    public abstract double getScale();

    public abstract Uri getUri();

    public abstract int getHeight();

    public abstract int getWidth();
}
