/*
 * FileQueue resolver limited to Serializable element types, declaring no members itself.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableWrapper<T extends Serializable> implements FileQueue.Resolver<T> {
}
