/*
 * Base application class that builds its dependency component lazily and, when created, passes the
 * underlying MainApplication to that component for injection. getComponent exposes the Lazy holder
 * and getComponentInstance resolves it. injectOnce casts the component to ApplicationInitializer
 * and calls attach at most once per instance, before the superclass's onCreate runs.
 */
package app.ads;

import com.dalvavel.netmonitor.MainApplication;
import app.inject.Lazy;
import app.inject.Provider;
import app.modules.AppModule;
import app.components.Component;
import app.components.ContextUnwrapper;
import google.open;

public abstract class AppBaseApplication extends open implements Component {

    // The application component is built lazily on first access.
    private final Lazy componentHolder = new Lazy(new Provider() {

        @Override
        public Object get() {
            // Builds the component with an AppModule that holds this application instance.
            return AppComponent.builder()
                    .module(new AppModule(AppBaseApplication.this))
                    .build();
        }
    });

    private boolean injected = false;

    public AppBaseApplication() {
        super(0);
    }

    public final Lazy getComponent() {
        return componentHolder;
    }

    @Override
    public final Object getComponentInstance() {
        return getComponent().get();
    }

    /**
     * Throws ClassCastException if the component is not an ApplicationInitializer or the unwrapped
     * context is not a MainApplication.
     */
    protected void injectOnce() {
        if (!injected) {
            // The flag is set before attach, so a re-entrant call during attach returns
            // immediately.
            injected = true;
            ((ApplicationInitializer) getComponentInstance()).attach((MainApplication) ContextUnwrapper.unwrap(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs first so the fields that attach fills are already set when
        // super.onCreate() runs.
        injectOnce();
        super.onCreate();
    }
}
