/*
 * Static setters that write injected values directly into MainApplication's fields without any
 * checks, so a null value is stored unchanged.
 */
package app.ads;

import com.dalvavel.netmonitor.MainApplication;
import app.work.WorkerFactory;
import app.scope.AppScope;

public abstract class AppInjector {

    public static void injectAppInitializer(MainApplication target, AppScope value) {
        target.appInitializer = value;
    }

    public static void injectDefaultScope(MainApplication target, AppScope value) {
        target.defaultScope = value;
    }

    public static void injectWorkerFactory(MainApplication target, WorkerFactory value) {
        target.workerFactory = value;
    }
}
