/*
 * A RelativeLayout subclass that adds only a single-argument context constructor.
 */
package ads;

import android.content.Context;
import android.widget.RelativeLayout;

public final class AdLayout extends RelativeLayout {
    public AdLayout(Context context) {
        super(context);
    }
}
