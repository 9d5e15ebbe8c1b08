/*
 * Abstract type joining pausable, subscriber and injectable contracts; it declares nothing itself.
 */
package app.ads;

import app.lifecycle.Pausable;
import app.events.Observer;
import app.components.Injectable;

public abstract class DataHolderBase implements
        Pausable,
        Observer.Subscriber,
        Injectable {
}
