/*
 * Serializable base for references to a named member of a class, optionally bound to a receiver.
 * The callable it resolves to is built lazily by computeDelegate and cached by getDelegate.
 * getKClass turns the owner class into a reflection class reference and picks its path by the
 * kotlinStyle flag.
 */
package unnamed;

import java.io.Serializable;

public abstract class ReflectiveReference implements ReflectedCallable, Serializable {
    /**
     * Transient, so the cache is empty after deserialization and getDelegate rebuilds it on first
     * use.
     */
    public transient ReflectedCallable cachedDelegate;
    public final Object receiver;
    public final Class ownerClass;
    public final String memberName;
    public final String signature;
    public final boolean kotlinStyle;

    public static final class NoReceiver implements Serializable {
        public static final NoReceiver instance = new NoReceiver();

        /**
         * Returns the shared instance on deserialization, so the marker stays a singleton and
         * identity comparisons against it still hold.
         */
        private Object readResolve() {
            return instance;
        }
    }

    public ReflectiveReference(Object receiver, Class ownerClass, String memberName, String signature, boolean kotlinStyle) {
        this.receiver = receiver;
        this.ownerClass = ownerClass;
        this.memberName = memberName;
        this.signature = signature;
        this.kotlinStyle = kotlinStyle;
    }

    public abstract ReflectedCallable computeDelegate();

    public final ReflectedCallable getDelegate() {
        ReflectedCallable callable = this.cachedDelegate;
        if (callable != null) {
            return callable;
        }
        ReflectedCallable computed = computeDelegate();
        this.cachedDelegate = computed;
        return computed;
    }

    public final ReflectClass getKClass() {
        Class cls = this.ownerClass;
        if (cls == null) {
            return null;
        }
        if (this.kotlinStyle) {
            Reflection.factory.getClass();
            return new ClassReference(cls);
        }
        return Reflection.getClassReference(cls);
    }

    @Override
    public final String getName() {
        return this.memberName;
    }
}
