/*
 * A coroutine exception handler that, on API levels 26 and 27 only, forwards an uncaught coroutine
 * exception to the thread pre-handler returned by the static
 * Thread.getUncaughtExceptionPreHandler, which it finds by reflection. On other API levels, or
 * when no such handler is found, handleException returns without doing anything.
 */
package app.coroutines;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class AndroidExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    /**
     * Holds this as a not-yet-looked-up marker, then the found Method or null once the lookup has
     * run; volatile, so other threads see the cached result.
     */
    private volatile Object _preHandler = this;

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        int sdkInt = Build.VERSION.SDK_INT;
        Method method;
        Object result;
        if (26 <= sdkInt && sdkInt < 28) {
            Object preHandler = this._preHandler;
            if (preHandler != this) {
                method = (Method) preHandler;
            } else {
                // Looked up once; the result (or null) is cached in _preHandler
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    int modifiers = method.getModifiers();
                    // A non-public or instance method is treated as not found, since the call
                    // below passes no receiver and does not make the method accessible.
                    if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                        method = null;
                    }
                } catch (Throwable lookupException) {
                    method = null;
                }
                this._preHandler = method;
            }

            if (method != null) {
                try {
                result = method.invoke(null, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Reflection failures during the call are rethrown as unchecked exceptions
                    // rather than hidden.
                    throw new IllegalStateException(e);
                }
            } else {
                result = null;
            }

            // A return value of any other type, or null, means there is no handler to forward to.
            if (!(result instanceof Thread.UncaughtExceptionHandler)) {
                result = null;
            }

            Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) result;
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
                return;
            }
        }

    }

    public AndroidExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }
}
