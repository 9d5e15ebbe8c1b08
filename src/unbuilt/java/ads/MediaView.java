/*
 * FrameLayout subclass with a single-context constructor and entry points for an image scale type
 * and a MediaContent.
 */
package ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import adcore.MediaContent;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(MediaContent mediaContent) {
    }
}
