package me.mixin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Does the game's part for a mixin handler: the game weaves the handler into its target, sets
 * the {@code @Shadow} fields from the target and calls the handler at its injection point.
 * Tests create the mixin object (a small subclass for an abstract one) and use these to set its
 * shadowed fields and call its private handlers.
 */
public final class Mixins {
    private Mixins() {
    }

    public static void shadow(Object mixin, String field, Object value) {
        try {
            // Searches superclasses too; a missing field surfaces as IllegalStateException
            // wrapping NoSuchFieldException.
            Field target = findField(mixin.getClass(), field);
            target.setAccessible(true);
            // Sets the field as weaving would before the handler runs.
            target.set(mixin, value);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static Object shadowed(Object mixin, String field) {
        try {
            Field target = findField(mixin.getClass(), field);
            target.setAccessible(true);
            return target.get(mixin);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Calls the handler with the given name; for a static handler pass the mixin class as the
     * first argument.
     */
    public static Object call(Object mixin, String handler, Object... args) {
        // A Class argument marks a static handler, invoked with no receiver.
        Class<?> type = mixin instanceof Class<?> mixinClass ? mixinClass : mixin.getClass();
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                // Matches by name and parameter count only; the first match, subclass before
                // superclass, is called, so overloads of equal count cannot be told apart.
                if (method.getName().equals(handler) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    try {
                        return method.invoke(mixin instanceof Class<?> ? null : mixin, args);
                    } catch (InvocationTargetException exception) {
                        // A handler's RuntimeException reaches the test unchanged; anything else,
                        // including a failed assertion, arrives wrapped.
                        throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
                    } catch (IllegalAccessException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
        throw new IllegalArgumentException("No handler " + handler + " with " + args.length + " parameters");
    }

    /**
     * Calls a handler of a method that returns a value: the callback starts with the value the
     * method would return, and is passed after the other arguments.
     */
    public static <R> CallbackInfoReturnable<R> returning(Object mixin, String handler, R original, Object... args) {
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(original);
        // Mixin passes the callback as the handler's last parameter, so it is appended after the
        // other arguments.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = cir;
        call(mixin, handler, all);
        return cir;
    }

    public static boolean cancelled(Object mixin, String handler, Object... args) {
        // Starts from a null return value; only whether the handler cancelled is reported.
        return returning(mixin, handler, null, args).isCancelled();
    }

    /**
     * The arguments of an intercepted call, as Mixin hands them to a {@code @ModifyArgs} handler.
     */
    public static Args args(Object... values) {
        // Reads and writes go straight to the given array, so a caller passing its own array sees
        // the handler's changes; an index outside it throws.
        return new Args() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(int index) {
                return (T) values[index];
            }

            @Override
            public void set(int index, Object value) {
                values[index] = value;
            }
        };
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                // The nearest declaration wins over a field of the same name further up.
                return current.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // Looks further up: an abstract mixin's fields are on the class the test extends.
            }
        }
        throw new NoSuchFieldException(name);
    }
}
