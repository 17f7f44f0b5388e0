/*
 * Decodes a value by reflectively calling a static method with the owner class and Object.class as
 * its two arguments, rethrowing whatever is caught without wrapping it.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveInvoker extends AbstractEncoder {
    public final Method method;
    public final Class owner;

    public ReflectiveInvoker(Method method, Class owner) {
        this.method = method;
        this.owner = owner;
    }

    @Override
    public final Object decodeValue() {
        try {
            Object[] args = new Object[]{owner, Object.class};
            return method.invoke(null, args);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public final String toString() {
        return owner.getName();
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable toThrow) throws T {
        // The unchecked cast lets a checked throwable leave methods that declare none.
        throw (T) toThrow;
    }
}
