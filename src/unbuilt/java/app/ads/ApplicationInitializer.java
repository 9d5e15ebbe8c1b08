/*
 * One-method contract; AppBaseApplication.injectOnce passes it the unwrapped MainApplication.
 */
package app.ads;

import com.dalvavel.netmonitor.MainApplication;

public interface ApplicationInitializer {

    public abstract void attach(MainApplication target);
}
