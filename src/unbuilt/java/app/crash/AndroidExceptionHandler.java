/*
 * Coroutine exception handler that, only on API levels 26 and 27, passes an exception to Thread's
 * uncaught-exception pre-handler. The pre-handler is found by reflection and cached after the
 * first lookup. On other API levels it does nothing.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import coroutines.AbstractCoroutineContextElement;
import coroutines.CoroutineContext;

import coroutinesupport.CoroutineExceptionHandler;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds `this` until the pre-handler lookup has been done
    private volatile Object _preHandler;

    public AndroidExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
        // Using this marks the lookup as not yet done, since a lookup result is always a Method or
        // null.
        _preHandler = this;
    }

    private final Method findPreHandler() {
        Method method = null;
        Object preHandler = _preHandler;
        // Any earlier result, null included, is reused, so a failed lookup is not retried.
        if (preHandler != this) {
            return (Method) preHandler;
        }
        try {
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
            // Only a public static method is kept, because it is later invoked with a null
            // receiver; any failure leaves method null.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                method = declaredMethod;
            }
        } catch (Throwable ignored) {
        }
        this._preHandler = method;
        return method;
    }

    @Override  // coroutinesupport.CoroutineExceptionHandler
    public void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        try {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
            int sdkInt = Build.VERSION.SDK_INT;
            if (26 <= sdkInt && sdkInt < 28) {
                Method preHandlerMethod = findPreHandler();
                // A static, no-argument call; a result that is not an UncaughtExceptionHandler is
                // ignored.
                Object preHandlerObject = preHandlerMethod != null ? preHandlerMethod.invoke(null, null) : null;
                if (preHandlerObject instanceof Thread.UncaughtExceptionHandler) {
                    uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandlerObject;
                } else {
                    uncaughtExceptionHandler = null;
                }
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), throwable);
                }
            }
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // T is inferred as an unchecked type at the call site, so the original throwable, checked
        // or not, propagates unwrapped.
        throw (T) throwable;
    }
}
