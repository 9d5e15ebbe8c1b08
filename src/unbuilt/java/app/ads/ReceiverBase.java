/*
 * Abstract type joining Stoppable, binder-listener, injector-target and Injectable contracts
 * without adding any members.
 */
package app.ads;

import app.lifecycle.Stoppable;
import app.inject.Binder;
import app.inject.Injector;
import app.components.Injectable;

public abstract class ReceiverBase implements
        Stoppable,
        Binder.Listener,
        Injector.Target,
        Injectable {
}
