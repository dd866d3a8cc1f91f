/*
 * Adds one throwable to another's suppressed list through reflection, so the code runs even where
 * Throwable has no addSuppressed method, and it also hands out a fallback random generator. The
 * nested holder looks the method up once, and addSuppressed reads that field on each call. When
 * the field is null, the call does nothing.
 */
package app.exceptions;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import java.lang.reflect.Method;

public class ThrowableSuppressor {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, exception);
            }
        } catch (Throwable undeclared) {
            // Anything the checks or the reflective call throw leaves unchanged and unwrapped,
            // including the InvocationTargetException that wraps an error raised inside
            // addSuppressed. The throw keyword only satisfies control flow, since rethrow never
            // returns.
            throw rethrow(undeclared);
        }
    }

    public Random defaultPlatformRandom() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original object is thrown as it is.
        throw (T) thrown;
    }

    public static final class SuppressedMethods {
        // Null when Throwable has no addSuppressed(Throwable)
        public static final Method addSuppressedMethod;

        static {
            // This runs once, when the holder class is first initialized, and the JVM performs
            // that initialization once and thread-safely.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            Method found = null;
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // A match needs exactly one parameter of type Throwable; other overloads give
                    // null here and are skipped.
                    Object singleType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Intrinsics.areEqual(singleType, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;
            // getSuppressed is looked up as well, but the result is not kept
            int index = 0;
            while (index < methods.length && !Intrinsics.areEqual(methods[index].getName(), "getSuppressed")) {
                index++;
            }
        }
    }
}
