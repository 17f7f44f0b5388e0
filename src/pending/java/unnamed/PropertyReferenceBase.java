/*
 * A property reference whose equality, hash and text depend on owner class, member name, signature
 * and receiver, deferring to a delegate member when one exists.
 */
package unnamed;

public abstract class PropertyReferenceBase extends ReflectiveReference implements PropertyMember {
    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 of flags is passed on, as a boolean, to the superclass.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropertyReferenceBase) {
            PropertyReferenceBase other = (PropertyReferenceBase) obj;
            if (getKClass().equals(other.getKClass()) && this.memberName.equals(other.memberName) && this.signature.equals(other.signature) && Intrinsics.areEqual(this.receiver, other.receiver)) {
                return true;
            }
            return false;
        } else if (!(obj instanceof PropertyMember)) {
            return false;
        } else {
            // Any other PropertyMember is compared through its own equals against this reference's
            // delegate.
            return obj.equals(getDelegate());
        }
    }

    @Override
    public final int hashCode() {
        // Mixes signature, name and owner-class hash, all fields equals compares except the
        // receiver.
        return this.signature.hashCode() + TextUtil.mixHash(this.memberName, getKClass().hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        Callable delegate = getDelegate();
        if (delegate != this) {
            return delegate.toString();
        }
        // Reached only when getDelegate returns this object itself, giving text such as "property
        // size (Kotlin reflection is not available)".
        return FragmentTransactionFactory.build(new StringBuilder("property "), this.memberName, " (Kotlin reflection is not available)");
    }

    public PropertyReferenceBase() {
        super(ReflectiveReference.NoReceiver.instance, (Class) null, (String) null, (String) null, false);
    }
}
