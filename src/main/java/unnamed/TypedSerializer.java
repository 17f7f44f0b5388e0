/*
 * ClassBoundHandler over HandledType and HandlerParams, built from a Class that is passed straight
 * to the superclass.
 */
package unnamed;

public final class TypedSerializer extends ClassBoundHandler<HandledType, HandlerParams> {
    public TypedSerializer(Class cls) {
        super(cls);
    }
}
