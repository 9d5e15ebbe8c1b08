/*
 * Abstract type joining ServiceInjector, Restartable and Injectable; it declares no members of its
 * own.
 */
package app.ads;

import app.lifecycle.Restartable;
import app.lanremex.ServiceInjector;
import app.components.Injectable;

public abstract class ListenerBase implements
        ServiceInjector,
        Restartable,
        Injectable {
}
