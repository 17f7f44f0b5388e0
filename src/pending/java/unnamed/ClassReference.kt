/*
 * Wraps a Java Class as a ReflectClass; two references are equal only when they wrap the same
 * class, and hash like it.
 */
package unnamed

class ClassReference(val klass: Class<*>) : ReflectClass {
    
    override fun jClass(): Class<*> {
        return klass
    }
    
    override fun equals(o: Any?): Boolean {
        return o is ClassReference && klass == o.klass
    }
    
    override fun hashCode(): Int {
        return klass.hashCode()
    }
    
    override fun toString(): String {
        return "$klass (Kotlin reflection is not available)"
    }
    
}
