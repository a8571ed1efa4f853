/*
 * Coroutine exception handler that, below API 28, forwards each exception to the thread's
 * uncaught-exception pre-handler found by reflection. On API 28 and later it does nothing. The
 * reflective lookup stores its outcome, a Method or null, in _preHandler, so later calls reuse it
 * instead of searching again.
 */
package app.lifecycle;

import kotlin.coroutines.CoroutineContext;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class UncaughtPreHandlerCompat extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the lookup has run, then the found Method or null
    private volatile Object _preHandler;

    public UncaughtPreHandlerCompat() {
        super(CoroutineExceptionHandler.Key);
        this._preHandler = this;
    }

    @Override
    public final void handleException(final CoroutineContext executionContext, final Throwable t) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            final Object preHandler = this._preHandler;
            Method method;
            // Any value other than this object itself means the lookup already ran, and that
            // includes a cached null.
            if (preHandler != this) {
                method = (Method)preHandler;
            }
            else {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // Only a public static method is kept, because invoke below is called with a
                    // null receiver.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                }
                catch (Throwable ex) {
                    method = null;
                }
                // Concurrent first calls may each run the lookup; whichever write comes last is
                // the one kept.
                this._preHandler = method;
            }
            Object result;
            if (method != null) {
                // Exceptions thrown by invoke propagate to the caller, wrapped.
                try {
                    result = method.invoke(null);
                }
                catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new RuntimeException(ex);
                }
            }
            else {
                result = null;
            }
            Thread.UncaughtExceptionHandler instance;
            // A missing method, a null return or an object of another type all end with no handler
            // being called.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                instance = (Thread.UncaughtExceptionHandler)result;
            }
            else {
                instance = null;
            }
            if (instance != null) {
                instance.uncaughtException(Thread.currentThread(), t);
            }
        }
    }
}
