/*
 * Abstract type joining five contracts, from Launchable to Injectable, without declaring or
 * implementing any method itself.
 */
package app.ads;

import app.lifecycle.Startable;
import app.launch.Launchable;
import app.events.Handler;
import app.events.Resumable;
import app.components.Injectable;

public abstract class ServiceBase implements
        Launchable,
        Startable,
        Handler.Callback,
        Resumable,
        Injectable {
}
