/*
 * Base for JSON adapters of collections, each holding the adapter used for the element type. Its
 * factory handles only unannotated types whose raw type is List, Collection or Set. It asks moshi
 * for an element adapter and wraps it, using one wrapper class for List and Collection and another
 * for Set. Every other request gets null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

public abstract class CollectionAdapter<C extends Collection<T>, T> extends JsonAdapter<C> {
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override
        @Nullable
        public final JsonAdapter<?> a(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Class rawType = Types.c(type);
            if (!annotations.isEmpty()) {
                return null;
            } else if (rawType != List.class && rawType != Collection.class) {
                if (rawType == Set.class) {
                    JsonAdapter elementAdapter = moshi.a(Types.a(type), JsonUtil.a, null);
                    return ((new k30(elementAdapter))).b();
                } else {
                    return null;
                }
            } else {
                JsonAdapter elementAdapter = moshi.a(Types.a(type), JsonUtil.a, null);
                return ((new j30(elementAdapter))).b();
            }
        }
    };
    public final JsonAdapter<T> delegate;

    public CollectionAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        // Describes itself through the element adapter, so an adapter printed as X becomes
        // X.collection().
        return this.delegate + ".collection()";
    }
}
