/*
 * Abstract ConstraintLayout that also implements z_2 and carries a static enabled flag that all
 * instances share.
 */
package layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.z_2;

public abstract class BaseLayout extends ConstraintLayout implements z_2 {
    public static boolean enabled;

    protected BaseLayout() {
        super(null, null);
    }
}
