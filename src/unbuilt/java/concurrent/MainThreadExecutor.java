/*
 * An Executor that posts each command to a MainThreadHandler built on the given Looper. Commands
 * therefore run on that looper's thread, in the order they were posted.
 */
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import handlers.MainThreadHandler;

public class MainThreadExecutor implements Executor {
    private final Handler handler;

    public MainThreadExecutor(Looper looper) {
        this.handler = new MainThreadHandler(looper);
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable command) {
        // execute returns right after queueing and does not wait for the command to run.
        this.handler.post(command);
    }
}
